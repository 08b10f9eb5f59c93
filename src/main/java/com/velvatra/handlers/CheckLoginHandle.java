/*
 * Returns SDKServer.ISLOGIN converted to text with String.valueOf, so access callers always get a
 * string.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class CheckLoginHandle extends HandleAdapter {
	@Override
	public String access(IJsonNode message) {
		return String.valueOf(SDKServer.ISLOGIN);
	}
}
