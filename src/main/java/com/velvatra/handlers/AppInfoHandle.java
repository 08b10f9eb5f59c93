/*
 * Builds a JSON object from SDKServer's VERSION and VERSIONCODE under the keys version and
 * versionCode, and returns it as text for access calls.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonObject;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class AppInfoHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode jsonNode) {
		JsonObject object=new JsonObject();
		object.put("version", SDKServer.VERSION);
		object.put("versionCode", SDKServer.VERSIONCODE);
		return object.toString();
	}
}
