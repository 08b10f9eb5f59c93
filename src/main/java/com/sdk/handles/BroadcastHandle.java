/*
 * Forwards a broadcast to Unity: a certify entry takes precedence, a connect entry is sent only
 * when certify is absent, and anything else is dropped silently.
 */
package com.sdk.handles;

import com.sdk.UnityHelper;
import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;

public class BroadcastHandle extends HandleAdapter {
 
	@Override
	public void transmit(IJsonNode action) {
		IJsonNode node=action.getJsonNode(UnityHelper.CERTIFY);
		if(node!=null){
			UnityHelper.send(UnityHelper.CERTIFY, node);
		}else {
			node=action.getJsonNode(UnityHelper.CONNECT);
			if(node!=null){
				UnityHelper.send(UnityHelper.CONNECT, node);
			}
		}
	}
 
}
