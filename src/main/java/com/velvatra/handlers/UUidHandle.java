/*
 * Returns SDKServer.UUID unchanged as the reply to an access request.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class UUidHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode message) {
		return SDKServer.UUID;
	}
}
