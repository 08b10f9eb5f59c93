package com.velvatra.core;

/**
 * Mutable single-string holder; value starts as null.
 */
public class StringCache {

	public String value;
	
}
