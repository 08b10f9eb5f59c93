/*
 * Lets a class fill itself from a parsed node in MyJson.toObject.
 */
package com.velvatra.json;

public interface JsonReader {
	public void jsonRead(IJsonNode json);
}
