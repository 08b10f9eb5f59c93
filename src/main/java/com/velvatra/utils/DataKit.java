/*
 * Static helpers that deflate and inflate byte arrays through java.util.zip, and that build
 * MD5-based signature strings by hex-encoding a digest of the plain text joined with a key and
 * rearranging its characters. Failures are logged only when SDKServer.DEBUG is set.
 */
package com.velvatra.utils;

import android.util.Log;

import com.velvatra.core.CodecKit;
import com.velvatra.sdk.SDKServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DataKit {

	/** 流复制的长度 */
	public static int CACHE_SIZE = 1024;

	/**
	 * 解压缩
	 * 
	 * @param data 待解压缩的数据
	 * @return byte[] 解压缩后的数据
	 */
	public static byte[] uncompress(byte[] data) {
		byte[] output = null;

		Inflater decompresser = new Inflater();
		ByteArrayOutputStream o = null;
		try {
			// Set first, so a failed or corrupt inflate returns an empty array rather than null.
			output = new byte[0];
			decompresser.reset();
			decompresser.setInput(data);

			o = new ByteArrayOutputStream(data.length);
			byte[] buf = new byte[CACHE_SIZE];
			int readLen = 0;
			while (!decompresser.finished()) {
				readLen = decompresser.inflate(buf);
				o.write(buf, 0, readLen);
				// This also ends what would otherwise be an endless loop on truncated input.
				if (readLen == 0) {// 未结束却读不到数据, 视为失败
					throw new Exception();
				}
			}
			output = o.toByteArray();
		} catch (Exception e) {
			if (SDKServer.DEBUG) {
				Log.e("SDK", e.toString());
			}
		} finally {
			try {
				if (o != null) {
					o.close();
				}
				// end() frees the inflater's native memory, even after a failure.
				decompresser.end();
			} catch (IOException ioe) {
				if (SDKServer.DEBUG) {
					Log.e("SDK", ioe.toString());
				}
			}
		}
		return output;
	}

	/**
	 * 压缩数据
	 * 
	 * @param data 待压缩的数据
	 * @return byte[] 压缩后的数据
	 */
	public static byte[] compressBytes(final byte[] data) {
		return compressBytes(data, 0, data.length);
	}

	/**
	 * 压缩数据
	 * 
	 * @param data 待压缩的数据
	 * @return byte[] 压缩后的数据
	 */
	public static byte[] compressBytes(final byte[] data, final int off, final int len) {
		Deflater compresser = new Deflater();
		compresser.reset();
		compresser.setInput(data, off, len);
		// Marks the input complete, so deflate drains it and finished() eventually becomes true.
		compresser.finish();
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[CACHE_SIZE];
			while (!compresser.finished()) {
				int read = compresser.deflate(buf);
				o.write(buf, 0, read);
			}
			return o.toByteArray();
		} finally {
			try {
				o.close();
				compresser.end();
			} catch (IOException ioe) {
				if (SDKServer.DEBUG) {
					Log.e("SDK", ioe.toString());
				}
			}
		}

	}

	public static String getSig(String uid, final String plain, final String keys) {
		long userid = Long.parseLong(uid);
		// For a uid of 32, moder is 2: the first two hex characters are reversed, index 2 is
		// dropped, and everything from index 3 on is reversed and appended.
		int moder = (int) (userid % 30); // 幻数30
		String md5 = md5(plain + keys);
		String tmps = new StringBuffer(md5.substring(0, moder)).reverse().toString();
		String shr = new StringBuffer(md5.substring(moder + 1)).reverse().toString();
		return tmps + shr;
	}

	/**
	 * @param plain 待加密数据
	 * @param keys 密钥
	 * @return 签名
	 */
	public static String getSig2(final String plain, final String keys) {
		String md5 = md5(plain + keys);
		// Same scheme with a fixed split: characters 0 to 14 are reversed, index 15 is dropped,
		// and index 16 onward is reversed.
		String tmps = new StringBuffer(md5.substring(0, 15)).reverse().toString();
		String shr = new StringBuffer(md5.substring(16)).reverse().toString();
		return tmps + shr;
	}

	public static String md5(final String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = s.getBytes("utf-8");
			bytes = digest.digest(bytes);
			return new String(CodecKit.byteHex(bytes), "utf-8");
		} catch (Exception e) {
			if (SDKServer.DEBUG) {
				Log.e("SDK", e.toString());
			}
			// Callers get an empty string here, and the substring calls in both signature methods
			// then throw StringIndexOutOfBoundsException.
			return "";
		}
	}
}
