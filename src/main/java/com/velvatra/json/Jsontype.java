/*
 * Node kinds; Value_Number also covers booleans and null.
 */
package com.velvatra.json;

public enum Jsontype {
	Value_Number,
	 
	Value_String,
	
	Array,
	Object;
	
}
