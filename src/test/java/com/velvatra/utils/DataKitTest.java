/*
 * Checks that compression round-trips, that md5 matches a known digest, and that the two signature
 * helpers reorder an md5 digest.
 */
package com.velvatra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class DataKitTest {

	@Test
	public void compressedBytesUncompressBack() {
		// The repeated text makes the compressed form shorter, and the trailing Chinese characters
		// add multi-byte UTF-8.
		byte[] data = "hello hello hello hello 你好".repeat(100).getBytes(StandardCharsets.UTF_8);
		byte[] packed = DataKit.compressBytes(data);
		assertEquals(true, packed.length < data.length);
		assertArrayEquals(data, DataKit.uncompress(packed));
	}

	@Test
	public void md5GivesLowerCaseHexDigest() {
		// The standard MD5 digest of "abc", in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DataKit.md5("abc"));
	}

	@Test
	public void signaturesDropOneDigitAndReverseBothHalves() {
		// md5("plainkey") = 144d6cfc5bb346786d0025e76c08a86b
		assertEquals("7643bb5cfc6d441b68a80c67e5200d6", DataKit.getSig2("plain", "key"));
		// uid 37 drops digit 37 % 30 = 7
		assertEquals("fc6d441b68a80c67e5200d687643bb5", DataKit.getSig("37", "plain", "key"));
	}
}
