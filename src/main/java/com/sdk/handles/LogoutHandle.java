/*
 * Asks the platform to log out; the result comes back through the logout notifier that LoginHandle
 * installs, which clears ISLOGIN and tells Unity.
 */
package com.sdk.handles;

import android.util.Log;

import com.dmfsduc.User;
import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

public class LogoutHandle extends HandleAdapter {

	@Override
	public void transmit(IJsonNode action) {
		if (SDKServer.DEBUG)
			Log.e("SDK", "logout");
		try {
			User.getInstance().logout(SDKService.sdkService.getActivity());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
