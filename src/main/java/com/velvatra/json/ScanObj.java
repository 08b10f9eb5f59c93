/*
 * Parse cursor shared by all node scans, holding the input text and the current position.
 */
package com.velvatra.json;

public class ScanObj {
	public String json;
	public int seed;
 
}
