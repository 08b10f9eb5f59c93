/*
 * Returns SDKServer.RESOURCEVERSION, which connect and certify replies set only when their update
 * flag is true.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class ResourceVersionHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode message) {
		return SDKServer.RESOURCEVERSION;
	}
}
