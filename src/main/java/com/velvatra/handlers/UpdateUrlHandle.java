/*
 * Returns SDKServer.UPDATE, the base/gameId/version path built when connect or certify enables
 * updates.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class UpdateUrlHandle extends HandleAdapter{
	@Override
	public String access(IJsonNode message) {
		return SDKServer.UPDATE;
	}
}
