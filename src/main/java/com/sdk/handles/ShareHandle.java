/*
 * Share requests are accepted but ignored, because transmit does nothing.
 */
package com.sdk.handles;

import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;

public class ShareHandle extends HandleAdapter {

	@Override
	public void transmit(IJsonNode data) {
	}

}
