package com.velvatra.handlers;

import android.util.Log;

import com.velvatra.core.IResponse;
import com.velvatra.core.TaskCenter;
import com.velvatra.core.TextKit;
import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class StateHandle extends HandleAdapter{
	/**
	 * Lowest state still sent. It starts at 0 and changes only from a reply whose code is not OK
	 * and whose text is not "error".
	 */
	int state;
	@Override
	public void transmit(IJsonNode message) {
		if(SDKServer.DEBUG){
			Log.e("SDK",SDKServer.getStateUrl()+"&state="+message.getString());
		}
		int result=TextKit.parseInt(message.getString());
		// States below the recorded one are dropped without any request.
		if(state<=result){
			String url = SDKServer.getStateUrl();
			url=url+"&state="+message.getString();
			TaskCenter.instance().access(url, new IResponse() {
				@Override
				public void response(int resultId, String result) {
					if(resultId!=IResponse.OK){
						if(!"error".equals(result)){
							state=TextKit.parseInt(result);
						}
						Log.e("SDK", result);
					}
				}
			});
		}
	}
}
