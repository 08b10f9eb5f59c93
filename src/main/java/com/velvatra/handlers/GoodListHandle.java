/*
 * Returns SDKServer.GOODLIST, the goods node text that CertifyHandle caches from a certify reply.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;

public class GoodListHandle  extends HandleAdapter {
	@Override
	public String access(IJsonNode message) {
		return SDKServer.GOODLIST;
	}
}
