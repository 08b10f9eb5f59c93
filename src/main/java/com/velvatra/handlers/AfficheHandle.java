/*
 * Returns SDKServer.AFFICHELIST unchanged, the affiches text that ConnectServerHandle stores after
 * a connect reply.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class AfficheHandle extends HandleAdapter {
	@Override
	public String access(IJsonNode message) {
		return SDKServer.AFFICHELIST;
	}
}
