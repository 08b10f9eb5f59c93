/*
 * Runs the SDK's ports against a LoginServer started fresh for each test, and waits for each
 * answer through Game. Several settings live in statics and singletons that outlast a test:
 * SDKServer.ISLOGIN and the Payment answer are reset before each test, while VERSIONCODE and
 * APPKEY are only set by the tests that change them. Server-side effects are checked through
 * server.requests(path), which lists the queries the server received on that path.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dmfsduc.Payment;
import com.dmfsduc.Platform;
import com.dmfsduc.User;
import com.dmfsduc.entity.UserInfo;
import com.loginserver.LoginServer;
import com.sdk.handles.LoginHandle;
import com.sdk.activitys.MainActivity;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
	/**
	 * Ends just after "state":, so each caller appends the state number and the closing brace.
	 */
	static final String ROLE = "{\"name\":\"Hero\",\"pid\":\"p1\",\"level\":\"2\",\"serverId\":\"1\",\"serverName\":\"S\",\"gold\":\"5\",\"vipLevel\":\"0\",\"unionName\":\"\",\"ctime\":\"0\",\"unionId\":\"\",\"combat\":\"10\",\"state\":";
	/**
	 * Ends inside the goodId string, and pay appends the id and the closing quote and brace.
	 */
	static final String ORDER = "{\"serverId\":\"1\",\"serverName\":\"S\",\"userName\":\"Hero\",\"pid\":\"p1\",\"level\":\"2\",\"vip\":\"0\",\"gold\":\"5\",\"unionName\":\"\",\"goodId\":\"";
	LoginServer server;
	ActivityController<MainActivity> controller;
	SDKService sdk;

	@Before
	public void start() throws Exception {
		SDKServer.ISLOGIN = false;
		// Payment is a singleton, so an answer set by an earlier test would otherwise carry over.
		Payment.getInstance().setAnswer(Payment.UNPAID);
		server = LoginServer.start();
		controller = Game.start();
		sdk = SDKService.sdkService;
	}

	@After
	public void stop() {
		server.stop();
	}

	String login() {
		// Login answers with a plain string such as "success" or "fail", not an object.
		return Game.transmit(52, null, UnityHelper.LOGIN).getString();
	}

	IJsonNode certify(String serverId) {
		return Game.transmit(12, "{\"serverId\":\"" + serverId + "\"}", UnityHelper.CERTIFY);
	}

	String pay(String goodId) {
		return Game.transmit(54, ORDER + goodId + "\"}", UnityHelper.PAY).getString();
	}

	@Test
	public void connectStoresServerDataAndAnswersNowTime() {
		long before = System.currentTimeMillis();
		// nowTime is compared with the clock read before the call, so a value from the server's
		// own time passes.
		assertTrue(Game.transmit(11, null, UnityHelper.CONNECT).getJsonNode("nowTime").getLong() >= before);
		// After connect, the access ports answer from data that connect stored: the server list,
		// notices, a download URL and the values on ports 17 to 19.
		assertEquals("2", MyJson.parse(sdk.access(14, null)).getJsonNode(1).getJsonNode("id").getString());
		assertEquals("Welcome", MyJson.parse(sdk.access(22, null)).getJsonNode(0).getJsonNode("title").getString());
		assertEquals("https://login.sdk.example:2007/download", sdk.access(24, null));
		assertEquals("true", sdk.access(17, null));
		assertEquals("12", sdk.access(18, null));
		assertEquals("https://login.sdk.example:2007/res/7/12", sdk.access(19, null));
	}

	@Test
	public void connectRefusesAnOlderSdkAndReportsAMissingServer() {
		// With the SDK's version code set to 2, connect answers a version error that names 3.0.0.
		SDKServer.VERSIONCODE = 2;
		IJsonNode refused = Game.transmit(11, null, UnityHelper.CONNECT);
		assertEquals("version", refused.getJsonNode("error").getString());
		assertEquals("3.0.0", refused.getJsonNode("newversion").getString());
		// Once the server is stopped, the same call answers connecterror instead.
		server.stop();
		assertEquals("connecterror", Game.transmit(11, null, UnityHelper.CONNECT).getJsonNode("error").getString());
	}

	@Test
	public void certifyStoresGoodsAndRefusesAnUnknownServer() {
		// Certify runs after a login, as the game does, and stores the goods that port 13 then
		// lists.
		login();
		assertNull(certify("1").getJsonNode("error"));
		assertEquals("gem60", MyJson.parse(sdk.access(13, null)).getJsonNode(0).getJsonNode("id").getString());
		assertEquals("certify refused", certify("99").getJsonNode("error").getString());
	}

	@Test
	public void loginChecksTheChannelUserInAndAgainOnSwitch() {
		assertEquals("success", login());
		assertEquals("true", sdk.access(56, null));
		assertEquals("10001", sdk.access(15, null));
		assertEquals(SDKServer.UUID, sdk.access(16, null));
		assertEquals("[]", sdk.access(21, null));
		// The switch-account notifier triggers a fresh login answer, so the test waits for that
		// message before reading the new uid.
		Game.answer(UnityHelper.LOGIN, () -> Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("other", "token2", "b")));
		assertEquals("other", sdk.access(16, null));
		assertEquals("10002", sdk.access(15, null));
	}

	@Test
	public void loginWithAWrongAppKeyFails() {
		SDKServer.APPKEY = "wrong";
		assertEquals("fail", login());
		assertEquals("false", sdk.access(56, null));
	}

	@Test
	public void loginGivesUpOnAnUnreachableServer() {
		server.stop();
		// This calls transmit directly, because the answer comes only after the retries have run
		// out.
		sdk.transmit(52, null);
		Game.idleUntil(() -> {
			// Each round moves the looper clock ahead by one retry interval, so the retries fire
			// without real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginHandle.CHECK_RETRY_INTERVAL));
			return !Game.received(UnityHelper.LOGIN).isEmpty();
		});
		assertEquals("fail", Game.received(UnityHelper.LOGIN).get(0).getString());
	}

	@Test
	public void logoutTellsTheGame() {
		login();
		// Logout answers with an empty value, and afterwards port 56 reports "false".
		assertEquals("", Game.transmit(53, null, UnityHelper.LOGOUT).getString());
		assertEquals("false", sdk.access(56, null));
	}

	@Test
	public void payAnswersEachChannelResult() {
		login();
		certify("1");
		// With the default UNPAID answer, the failure is also reported on /orderState with the
		// order id.
		assertEquals("fail", pay("gem60"));
		Game.idleUntil(() -> server.requests("/orderState").size() == 1);
		assertTrue(server.requests("/orderState").get(0).get("content").startsWith("onFailed:cpOrderID=1-"));
		Payment.getInstance().setAnswer(Payment.PAID);
		assertEquals("success", pay("gem300"));
		// An id that is not among the certified goods answers "error".
		assertEquals("error", pay("none"));
		Payment.getInstance().setAnswer(Payment.UNANSWERED);
		// With UNANSWERED, the billing call makes no notifier call, so no pay answer comes until
		// the activity resumes.
		sdk.transmit(54, ORDER + "gem60\"}");
		// the player leaves the pay screen: once the order is made, the next resume cancels it
		Game.idleUntil(() -> {
			controller.pause().resume();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Four means the fail, success and error answers plus the cancel.
			return Game.received(UnityHelper.PAY).size() == 4;
		});
		assertEquals("cancel", Game.received(UnityHelper.PAY).get(3).getString());
		Game.idleUntil(() -> server.requests("/orderState").size() == 2);
		// The cancel sends this fixed note as the order state.
		assertEquals("支付可能被动取消了，且没得回调呢", server.requests("/orderState").get(1).get("content"));
		// the cancel is told once: later resumes send nothing more
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(4, Game.received(UnityHelper.PAY).size());
	}

	@Test
	public void roleInfoReportsAllButCreate() {
		login();
		certify("1");
		// Of these two role updates, with states 3 and 1, only one reaches /loginstatistic.
		sdk.transmit(23, ROLE + "3}");
		sdk.transmit(23, ROLE + "1}");
		Game.idleUntil(() -> !server.requests("/loginstatistic").isEmpty());
		assertEquals(1, server.requests("/loginstatistic").size());
		assertEquals("false", server.requests("/loginstatistic").get(0).get("login"));
		assertEquals("Hero", server.requests("/loginstatistic").get(0).get("roleName"));
		// The role id is also stored on the User singleton.
		assertEquals("p1", User.getInstance().getGameRoleInfo().getGameRoleID());
	}

	@Test
	public void stateReachesTheServer() {
		sdk.transmit(4, "5");
		// Passes once any /state query carries state 5, and idleUntil fails the test after ten
		// seconds.
		Game.idleUntil(() -> server.requests("/state").stream().anyMatch(query -> "5".equals(query.get("state"))));
	}
}
