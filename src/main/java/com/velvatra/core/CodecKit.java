/*
 * Writes bytes out as lowercase hex, two ASCII bytes per input byte, with each 4-bit half picked
 * from a sixteen-entry table.
 */
package com.velvatra.core;

public class CodecKit {

	private static final byte[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * @param data 原始数据
	 * @return 小写十六进制字符, 每个字节两个ASCII字节
	 */
	public static byte[] byteHex(byte[] data) {
		byte[] hex = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The mask drops the sign bits that >> copies in for a negative byte. For example,
			// 0xAB is -85, >> 4 gives -6, and & 0x0f gives 10, which is 'a'.
			hex[i * 2] = HEX[(data[i] >> 4) & 0x0f];
			hex[i * 2 + 1] = HEX[data[i] & 0x0f];
		}
		return hex;
	}
}
