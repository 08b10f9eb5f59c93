// Stand-in for the game's login server, on the JDK's HTTPS server at 127.0.0.1:2007 with the key in
// stubs/loginserver.p12 (for login.sdk.example, localhost and 127.0.0.1): it answers
// the requests that SDKServer builds from the data in stubs/loginserver.json, checks their signs
// with DataKit.getSig2 and the app key, and keeps the requests it gets, reports among them.
package com.loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonArray;
import com.velvatra.json.JsonObject;
import com.velvatra.json.JsonString;
import com.velvatra.json.MyJson;
import com.velvatra.utils.DataKit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LoginServer {
	public static final String DATA = "stubs/loginserver.json";
	public static final int PORT = 2007;
	public static final String KEYS = "stubs/loginserver.p12";
	public static final char[] KEYS_PASSWORD = "loginserver".toCharArray();

	final IJsonNode data;
	final String appId;
	final String appKey;
	final HttpsServer server;
	/** the server's own uid for each channel uuid */
	final Map<String, String> uids = new HashMap<String, String>();
	/** for each uid, the roles it reported with login=true */
	final Map<String, Map<String, JsonObject>> roles = new HashMap<String, Map<String, JsonObject>>();
	final Map<String, List<Map<String, String>>> requests = new HashMap<String, List<Map<String, String>>>();
	int orderCount;

	LoginServer() throws IOException, GeneralSecurityException {
		data = MyJson.parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
		appId = data.getJsonNode("appId").getString();
		appKey = data.getJsonNode("appKey").getString();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(KEYS))) {
			keyStore.load(in, KEYS_PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, KEYS_PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", this::handle);
	}

	public static LoginServer start() throws IOException, GeneralSecurityException {
		LoginServer loginServer = new LoginServer();
		loginServer.server.start();
		return loginServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** The queries of the requests it got for a path such as "/state", oldest first. */
	public synchronized List<Map<String, String>> requests(String path) {
		return new ArrayList<Map<String, String>>(requests.getOrDefault(path, new ArrayList<Map<String, String>>()));
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String reply;
		synchronized (this) {
			requests.computeIfAbsent(path, key -> new ArrayList<Map<String, String>>()).add(query);
			reply = answer(path, query);
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int index = pair.indexOf('=');
				if (index > 0) {
					query.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	/** Whether the sign is the app key's sign of the text, rebuilt as SDKServer builds it. */
	boolean signed(Map<String, String> query, String text) {
		return appId.equals(query.get("appId")) && DataKit.getSig2(text, appKey).equals(query.get("sign"));
	}

	String answer(String path, Map<String, String> q) {
		JsonObject reply = new JsonObject();
		if ("/init".equals(path)) {
			if (!appId.equals(q.get("appID"))) {
				return error(reply, "unknown app");
			}
			reply.put("downUrl", data.getJsonNode("downUrl"));
			reply.put("nowTime", System.currentTimeMillis());
			reply.put("versionCode", data.getJsonNode("versionCode"));
			JsonObject info = new JsonObject();
			for (String key : new String[] { "version", "update", "resourceVersion", "httpResourceUrl", "gameId", "servers", "affiches" }) {
				info.put(key, data.getJsonNode(key));
			}
			reply.put("game", info);
		} else if ("/certify".equals(path)) {
			if (!signed(q, "appId=" + q.get("appId") + "plantID=" + q.get("plantId") + "serverID=" + q.get("serverId") + "token=" + q.get("token") + "uuid=" + q.get("uuid") + "version=" + q.get("version"))
					|| find(data.getJsonNode("servers"), q.get("serverId")) == null) {
				reply.put("downUrl", data.getJsonNode("downUrl"));
				return error(reply, "certify refused");
			}
			reply.put("goods", data.getJsonNode("goods"));
			reply.put("update", data.getJsonNode("update"));
			reply.put("serverVersion", data.getJsonNode("resourceVersion"));
			reply.put("httpResourceUrl", data.getJsonNode("httpResourceUrl"));
			reply.put("gameId", data.getJsonNode("gameId"));
			reply.put("version", data.getJsonNode("version"));
		} else if ("/quickLoginCheck".equals(path)) {
			if (!signed(q, "appId=" + q.get("appId") + "plantId=" + q.get("plantId") + "uuid=" + q.get("uuid") + "token=" + q.get("token") + "device=" + q.get("device") + "channelId=" + q.get("channelId"))) {
				return error(reply, "sign");
			}
			String uid = uids.computeIfAbsent(q.get("uuid"), uuid -> String.valueOf(10001 + uids.size()));
			JsonArray gameInfos = new JsonArray();
			for (JsonObject role : roles.getOrDefault(uid, new LinkedHashMap<String, JsonObject>()).values()) {
				gameInfos.add(role);
			}
			JsonObject recent = new JsonObject();
			recent.put("gameInfos", gameInfos);
			reply.put("uuid", q.get("uuid"));
			reply.put("uid", uid);
			reply.put("recent", recent);
		} else if ("/createOrder".equals(path)) {
			IJsonNode good = find(data.getJsonNode("goods"), q.get("goodId"));
			if (!signed(q, "appId=" + q.get("appId") + "plantId=" + q.get("plantId") + "serverId=" + q.get("serverId") + "goodId=" + q.get("goodId") + "token=" + q.get("token") + "uuid=" + q.get("uuid"))
					|| good == null) {
				return error(reply, "order refused");
			}
			String orderId = q.get("serverId") + "-" + System.currentTimeMillis() + "-" + (++orderCount);
			reply.put("orderId", orderId);
			reply.put("orderSign", DataKit.getSig2(orderId + q.get("uuid"), appKey));
			reply.put("amount", good.getJsonNode("price"));
			reply.put("goodName", good.getJsonNode("name"));
		} else if ("/loginstatistic".equals(path)) {
			if (!signed(q, "nowTime=" + q.get("nowTime") + "appId=" + q.get("appId") + "plantId=" + q.get("plantId") + "serverId=" + q.get("serverId") + "token=" + q.get("token") + "uuid=" + q.get("uuid")
					+ "roleName=" + q.get("roleName") + "roleLevel=" + q.get("roleLevel") + "login=" + q.get("login"))) {
				return error(reply, "sign");
			}
			if ("true".equals(q.get("login")) && uids.containsKey(q.get("uuid"))) {
				JsonObject role = new JsonObject();
				role.put("serverId", q.get("serverId"));
				role.put("roleName", q.get("roleName"));
				role.put("roleLevel", q.get("roleLevel"));
				roles.computeIfAbsent(uids.get(q.get("uuid")), uid -> new LinkedHashMap<String, JsonObject>()).put(q.get("serverId") + "/" + q.get("roleName"), role);
			}
			return "ok";
		} else if ("/state".equals(path) || "/orderState".equals(path)) {
			return "ok";
		} else {
			return error(reply, "unknown request " + path);
		}
		return reply.toString();
	}

	static String error(JsonObject reply, String message) {
		reply.put("error", new JsonString(message));
		return reply.toString();
	}

	/** The entry of a list whose "id" is the given one, or null. */
	static IJsonNode find(IJsonNode list, String id) {
		for (int i = 0; i < list.getNodeNum(); i++) {
			if (list.getJsonNode(i).getJsonNode("id").getString().equals(id)) {
				return list.getJsonNode(i);
			}
		}
		return null;
	}
}
