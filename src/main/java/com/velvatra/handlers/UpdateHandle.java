/*
 * Returns SDKServer.ENABLEUPDATE as text via String.valueOf; connect and certify replies set this
 * value.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class UpdateHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode message) {
		return String.valueOf(SDKServer.ENABLEUPDATE);
	}
}
