/*
 * access returns the incoming message's toString() form, and transmit only calls the HandleAdapter
 * default.
 */
package com.velvatra.handlers;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;

public class EchoHandle extends HandleAdapter {
	@Override
	public void transmit(IJsonNode message) {
		super.transmit(message);
	}

	@Override
	public String access(IJsonNode message) {
		return message.toString();
	}
}
