/*
 * Requests the init URL through TaskCenter and, on an OK result code, parses the body and passes
 * it to parseData. parseData caches values the server sent in SDKServer statics and broadcasts one
 * "connect" reply. That reply is the server's error payload, a version error when the local
 * VERSIONCODE is below the server's versionCode, or the server time once update, server list and
 * affiches data are stored. Handlers such as ServerListHandle, AfficheHandle and UpdateUrlHandle
 * later read those statics back.
 */
package com.velvatra.handlers;

import android.util.Log;

import com.velvatra.core.IResponse;
import com.velvatra.core.TaskCenter;
import com.velvatra.core.TextKit;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonObject;
import com.velvatra.json.JsonString;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.Handler;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

/**
 * Fetches init data and always answers through the broadcast port under the key "connect".
 */
public class ConnectServerHandle extends HandleAdapter {
	@Override
	public void transmit(IJsonNode message) {
		super.transmit(message);

		if(SDKServer.DEBUG){
			Log.e("SDK", "onConnect...");
		}
		String url = SDKServer.getInitUrl();
		TaskCenter.instance().access(url, new IResponse() {

			@Override
			public void response(int resultId, String result) {
				// Result code OK means the body is parsed. Any other code becomes a connecterror
				// reply.
				if (resultId == IResponse.OK) {
					if(SDKServer.DEBUG){
						Log.e("SDK", "connect  OK...:"+result);
					}
					IJsonNode jsonNode = MyJson.parse(result);
					parseData(jsonNode);
				} else {
					if(SDKServer.DEBUG){
						Log.e("SDK", "connect  Fail...");
					}
					JsonObject object = new JsonObject();
					JsonObject error = new JsonObject();
					error.put("error", new JsonString("connecterror"));
					object.put("connect", error);
					SDKService.sdkService.transmit(Handler.BROADCAST, object.toString());
				}
			}
		});
	}
	/**
	 * Takes the parsed init reply; with no error it requires downUrl, nowTime, versionCode and
	 * game, and game must hold version, update, servers and affiches.
	 */
	public void parseData(IJsonNode data) {
		IJsonNode error = data.getJsonNode("error");
		JsonObject object = new JsonObject();
		// Any error node selects this branch, even an empty one, unlike CertifyHandle, which also
		// rejects empty and "null" errors.
		if (error != null) {
			SDKService.show(data.getString());
			object.put("connect", data);
			SDKService.sdkService.transmit(Handler.BROADCAST, object.toString());
		} else {
			//解析下载地址
			String downUrl=data.getJsonNode("downUrl").getString();
			// Unlike CertifyHandle, downUrl is required here and overwrites DOWNURL before the
			// version check.
			SDKServer.DOWNURL=downUrl;
			
			IJsonNode nowTime = data.getJsonNode("nowTime");
			IJsonNode versionCode = data.getJsonNode("versionCode");
			IJsonNode game = data.getJsonNode("game");
			IJsonNode version=game.getJsonNode("version");
			// A local VERSIONCODE of 3 against a server versionCode of 4 gives a version error
			// carrying both versions, while equal codes go on; on this branch DOWNURL is the only
			// cached value that changes.
			if (SDKServer.VERSIONCODE < versionCode.getInt()) {
				JsonObject versionObject = new JsonObject();
				versionObject.put("error", new JsonString("version"));
				versionObject.put("version", new JsonString(SDKServer.VERSION));
				versionObject.put("newversion", version);
				object.put("connect", versionObject);
				SDKService.sdkService.transmit(Handler.BROADCAST, object.toString());
			} else {
				SDKServer.ENABLEUPDATE=game.getJsonNode("update").getBoolean();
				if(SDKServer.ENABLEUPDATE){
					SDKServer.RESOURCEVERSION=game.getJsonNode("resourceVersion").getString();
					String httpResourceUrl=game.getJsonNode("httpResourceUrl").getString();
					String gameId=game.getJsonNode("gameId").toString();
					if(TextKit.isNullOrEmpty(httpResourceUrl)){
						httpResourceUrl=SDKServer.SERVER;
					}
					// Uses the same layout as CertifyHandle, base/gameId/resourceVersion, falling
					// back to SDKServer.SERVER when httpResourceUrl is empty.
					SDKServer.UPDATE=httpResourceUrl+"/"+gameId+"/"+SDKServer.RESOURCEVERSION;
				}
				//初始化服务器列表和告示
				SDKServer.SERVERLIST=game.getJsonNode("servers").getString();
				SDKServer.AFFICHELIST=game.getJsonNode("affiches").getString();
				JsonObject timeObject = new JsonObject();
				// A successful connect broadcasts only nowTime; the other data is fetched
				// afterward through the access handlers.
				timeObject.put("nowTime", nowTime);
				object.put("connect", timeObject);
				SDKService.sdkService.transmit(Handler.BROADCAST, object.toString());
			}
		}
	}
}
