/*
 * Wraps every message for Unity in a JSON object whose key field names the action and whose value
 * field carries the payload, then delivers it to OnGetMessage on the GameManager object; the
 * handlers call send directly or through the login and logout shortcuts.
 */
package com.sdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonObject;
import com.velvatra.json.JsonString;
import com.velvatra.sdk.SDKServer;

public class UnityHelper {

	public static final String OBJNAME = "GameManager";
	public static final String METHODNAME = "OnGetMessage";

	public static final String KEY = "key";
	public static final String VALUE = "value";

	public static final String LOGIN = "login";
	public static final String LOGOUT = "logout";
	public static final String RELOGIN = "switch";
	public static final String PAY = "pay";
	public static final String INIT = "init";
	
	public static final String CERTIFY = "certify";
	public static final String CONNECT = "connect";

	/**
	 * For example, send(LOGIN, new JsonString("success")) builds an object with key login and
	 * value success and passes its toString text.
	 */
	public static void send(String funName, IJsonNode message) {
		JsonObject node = new JsonObject();
		node.put(KEY, new JsonString(funName));
		node.put(VALUE, message);

		if (SDKServer.DEBUG) {
			Log.e("SDK", "action:" + funName + ",message:" + message);
		}

		UnityPlayer.UnitySendMessage(OBJNAME, METHODNAME, node.toString());
	}

	public static void sendLogout() {
		send(LOGOUT, new JsonString(""));
	}

	public static void sendLogin(String message) {
		send(LOGIN, new JsonString(message));
	}

	public static void sendReLogin(String isSuccess) {
		send(RELOGIN, new JsonString(isSuccess));
	}
}
