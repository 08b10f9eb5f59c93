/*
 * Sends the serverId from the incoming message to the certify URL through TaskCenter and handles
 * the reply later in an IResponse callback. A reply with a real error only records downUrl if
 * present. Otherwise the goods list and serverId are cached, and the update flag, resource version
 * and update path are derived. These SDKServer statics are read back later by simple access
 * handlers such as GoodListHandle and UpdateUrlHandle.
 */
package com.velvatra.handlers;

import android.util.Log;

import com.velvatra.core.IResponse;
import com.velvatra.core.TaskCenter;
import com.velvatra.core.TextKit;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonObject;
import com.velvatra.json.JsonString;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.Handler;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

/**
 * Checks a server id remotely and always answers through the broadcast port under the key "certify".
 */
public class CertifyHandle extends HandleAdapter {
	@Override
	public void transmit(IJsonNode jsonNode) {
		// There is no null check here, so the message must carry a serverId node.
		String serverId = jsonNode.getJsonNode("serverId").getString();
		String url = SDKServer.getCertifyUrl(serverId);
		TaskCenter.instance().access(url, new IResponse() {

			@Override
			public void response(int resultId, String result) {
				// Any result code other than OK is reported as connecterror, and the body is not
				// parsed.
				if (resultId == IResponse.OK) {
					if(SDKServer.DEBUG){
						Log.e("SDK","certify:"+result);
					}
					IJsonNode certify = MyJson.parse(result);
					IJsonNode error = certify.getJsonNode("error");
					// An error counts only when it is non-null, non-empty per TextKit and not the
					// literal text "null" in any letter case; an error of "NULL" goes to the
					// success branch.
					if (error != null && !TextKit.isNullOrEmpty(error.getString()) && !"null".equalsIgnoreCase(error.getString())) {
						//通过downUrl解析,存储下载地址
						IJsonNode downUrlNode=certify.getJsonNode("downUrl");
						// downUrl is optional on this branch; when it is absent, DOWNURL keeps its
						// earlier value.
						if(downUrlNode!=null){
							SDKServer.DOWNURL=downUrlNode.getString();
						}
						JsonObject object = new JsonObject();
						object.put("certify", certify);
						SDKService.sdkService.transmit(Handler.BROADCAST, object.toString());
					} else {
						JsonObject json = new JsonObject();
						//解析商品列表
						IJsonNode goods = certify.getJsonNode("goods");
						// goods and serverId are cached together, so SERVERID changes only when a
						// goods list came back.
						if (goods != null) {
							SDKServer.GOODLIST = goods.toString();
							SDKServer.SERVERID = serverId;
						}
						//解析更新
						IJsonNode update = certify.getJsonNode("update");
						// update must be present here; its boolean sets ENABLEUPDATE and decides
						// whether serverVersion, httpResourceUrl and gameId are read at all.
						SDKServer.ENABLEUPDATE=update.getBoolean();
						if(update.getBoolean()){
							SDKServer.RESOURCEVERSION=certify.getJsonNode("serverVersion").getString();
							String httpResourceUrl=certify.getJsonNode("httpResourceUrl").getString();
							// gameId is taken with toString() rather than getString() like the
							// other fields.
							String gameId=certify.getJsonNode("gameId").toString();
							if(TextKit.isNullOrEmpty(httpResourceUrl)){
								httpResourceUrl=SDKServer.SERVER;
							}
							// With base B, gameId 7 and serverVersion 3, UPDATE becomes B/7/3; an
							// empty httpResourceUrl makes B SDKServer.SERVER.
							SDKServer.UPDATE=httpResourceUrl+"/"+gameId+"/"+SDKServer.RESOURCEVERSION;
						}
						
						// The whole parsed reply is broadcast, not just the fields cached above.
						json.put("certify", certify);
						SDKService.sdkService.transmit(Handler.BROADCAST, json.toString());
					}
				} else {
					JsonObject json = new JsonObject();
					json.put("error", new JsonString("connecterror"));
					JsonObject object = new JsonObject();
					object.put("certify", json);
					SDKService.sdkService.transmit(Handler.BROADCAST, object.toString());
				}
			}
		});
	}
}
