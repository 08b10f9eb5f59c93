/*
 * Returns SDKServer.RECENTLOGIN unchanged for access requests, with no lookup or parsing.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class RecentLoginHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode message) {
		return SDKServer.RECENTLOGIN;
	}
}
