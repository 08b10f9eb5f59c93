/*
 * Common contract for every node of a parsed JSON tree: each node kind fills itself from a shared
 * ScanObj cursor, exposes typed getters and child lookup, and writes its JSON text.
 */
package com.velvatra.json;

public interface IJsonNode {
	public abstract void scan(ScanObj scan);
	public abstract String getString();
	public abstract boolean getBoolean();
	public abstract double getDouble();
	public abstract float getFloat();
	public abstract int getInt();
	public abstract long getLong();
	public abstract IJsonNode getJsonNode(int index);
	public abstract IJsonNode getJsonNode(String key);
	public abstract int getNodeNum();
	public abstract Jsontype getType();
	public abstract void convertToString(StringBuilder builder);
}
