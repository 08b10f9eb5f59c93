/*
 * String helpers that take null without throwing: an emptiness test, and an int parse that falls
 * back to 0.
 */
package com.velvatra.core;

public class TextKit {

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * The trimmed text as an int; 0 when it is null or no number.
	 */
	public static int parseInt(String text) {
		if (text == null) {
			return 0;
		}
		try {
			// Trimming lets " 42 " parse as 42, while "4x" or a value beyond the int range lands
			// in the catch and gives 0.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
