/*
 * Returns SDKServer.DOWNURL, the downUrl last cached from a connect or certify reply.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class DownUrlHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode message) {
		return SDKServer.DOWNURL;
	}
}
