/*
 * Do-nothing Handler: transmit ignores its input and access always returns null.
 */
package com.velvatra.sdk;

import com.velvatra.json.IJsonNode;

public class HandleAdapter implements Handler {

	@Override
	public void transmit(IJsonNode json) {}

	@Override
	public String access(IJsonNode json) {
		return null;
	}

}
