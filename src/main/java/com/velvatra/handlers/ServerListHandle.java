/*
 * Returns SDKServer.SERVERLIST, the servers text ConnectServerHandle stores once the version check
 * passes.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class ServerListHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode message) {
		return SDKServer.SERVERLIST;
	}
}
