/*
 * Runs one pass through the ports in the order a game calls them, printing each answer instead of
 * asserting. Values found along the way feed later calls: the first server id from the server list
 * goes to certify, and the first good goes to pay. The server is stopped in finally even when a
 * step throws.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.loginserver.LoginServer;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.SDKService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: starts the login server stand-in and MainActivity, then calls the ports
 * in the order a game does and prints each answer and each message the game receives.
 * mvn -q test -Dtest=UnityGameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	static void print(String call, Object answer) {
		// Each printed line takes the form "game: call -> answer".
		System.out.println("game: " + call + " -> " + answer);
	}

	@Test
	public void play() throws Exception {
		// Sends every log line to stdout, including the Unity messages that Game reads.
		ShadowLog.stream = System.out;
		// The server starts before the activity, so connect and login can reach it.
		LoginServer server = LoginServer.start();
		try {
			Game.start();
			SDKService sdk = SDKService.sdkService;
			print("init (51)", Game.transmit(51, null, UnityHelper.INIT));
			print("connect (11)", Game.transmit(11, null, UnityHelper.CONNECT));
			// The server list is kept so that its first id can be used for certify.
			String servers = sdk.access(14, null);
			print("server list (14)", servers);
			print("notices (22)", sdk.access(22, null));
			print("login (52)", Game.transmit(52, null, UnityHelper.LOGIN));
			print("is login (56)", sdk.access(56, null));
			print("uid (15)", sdk.access(15, null));
			String serverId = MyJson.parse(servers).getJsonNode(0).getJsonNode("id").getString();
			print("certify (12)", Game.transmit(12, "{\"serverId\":\"" + serverId + "\"}", UnityHelper.CERTIFY));
			// Goods are read after certify, which stores them.
			String goods = sdk.access(13, null);
			print("goods (13)", goods);
			IJsonNode good = MyJson.parse(goods).getJsonNode(0);
			// Role state 1, sent after certify, is reported to /loginstatistic, and the next line
			// waits for that request.
			sdk.transmit(23, "{\"name\":\"Hero\",\"pid\":\"p1\",\"level\":\"2\",\"state\":1,\"serverId\":\"" + serverId + "\",\"serverName\":\"S\",\"gold\":\"5\",\"vipLevel\":\"0\","
					+ "\"unionName\":\"\",\"ctime\":\"0\",\"unionId\":\"\",\"combat\":\"10\"}");
			Game.idleUntil(() -> server.requests("/loginstatistic").size() > 0);
			print("role info (23)", server.requests("/loginstatistic").get(0));
			// The order uses the first good's id and the same server and role fields as the role
			// update.
			print("pay (54)", Game.transmit(54, "{\"goodId\":\"" + good.getJsonNode("id").getString() + "\",\"serverId\":\"" + serverId + "\",\"serverName\":\"S\",\"userName\":\"Hero\","
					+ "\"pid\":\"p1\",\"level\":\"2\",\"vip\":\"0\",\"gold\":\"5\",\"unionName\":\"\"}", UnityHelper.PAY));
			print("logout (53)", Game.transmit(53, null, UnityHelper.LOGOUT));
			// Exit opens a dialog. Clicking its positive button and idling the looper lets the
			// activity finish.
			sdk.transmit(55, null);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			print("exit (55)", "finishing: " + sdk.getActivity().isFinishing());
		} finally {
			server.stop();
		}
	}
}
