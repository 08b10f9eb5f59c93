/*
 * Lets a class supply its own node when MyJson.toJsonNode serializes it.
 */
package com.velvatra.json;

public interface JsonWriter {
	public IJsonNode jsonWrite();
}
