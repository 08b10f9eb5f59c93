/*
 * Provides blocking HTTP helpers. sendPost writes the parameter string as the request body, and
 * sendGet appends it as a query string. Both read the whole response into one string and never
 * throw. On any failure they return whatever was read so far, usually "", which TaskCenter maps to
 * CONNECTERROR. Connect and read timeouts are each 3000 ms, and TaskCenter calls these methods on
 * worker threads.
 */
package com.velvatra.core;

import android.util.Log;

import com.velvatra.sdk.SDKServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class NetKit {

	/**
	 * 
	 * 向指定 URL 发送POST方法的请求
	 * 
	 * @param url
	 *            发送请求的 URL
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return 所代表远程资源的响应结果
	 */
	public static String sendPost(String url, String param) {
		PrintWriter out = null;
		BufferedReader in = null;
		// Starting empty means a failure before any read returns "".
		String result = "";
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setConnectTimeout(3000);// 服务器连接超时设置
			conn.setReadTimeout(3000);// 服务器返回数据超时设置
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			// doOutput must be set before getOutputStream, or URLConnection rejects the call.
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "utf-8"));
			String line;
			while ((line = in.readLine()) != null) {
				// readLine drops line breaks, so "a\nb" comes back as "ab".
				result += line;
			}
		} catch (Exception e) {
			// Timeouts and HTTP errors end up here, and the partial result is still returned.
			if (SDKServer.DEBUG) {
				Log.e("SDK", "发送 POST 请求出现异常:" + e);
			}
		}
		// 使用finally块来关闭输出流、输入流
		finally {
			// A failure while closing either stream is printed rather than thrown, so the result
			// is still returned.
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return URL 所代表远程资源的响应结果
	 */
	public static String sendGet(String url, String param) {
		String result = "";
		BufferedReader in = null;
		try {
			String urlNameString = url;
			// A null param leaves the URL unchanged, which is how TaskCenter calls this method.
			// Any other param is appended as given, without encoding.
			if (param != null) {
				urlNameString = url + "?" + param;
			}
			URL realUrl = new URL(urlNameString);
			// 打开和URL之间的连接
			URLConnection connection = realUrl.openConnection();
			// 设置通用的请求属性
			connection.setConnectTimeout(3000);//服务器连接超时设置
			connection.setReadTimeout(3000);//服务器返回数据超时设置
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 建立实际的连接
			connection.connect();
			// 定义 BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			// Lines are concatenated just as in sendPost.
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			if (SDKServer.DEBUG) {
				Log.e("SDK", "发送GET请求出现异常:" + e);
			}
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}

}
