package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sdk.activitys.MainActivity;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.SDKService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	static List<ShadowLog.LogItem> unity() {
		return ShadowLog.getLogsForTag("Unity");
	}

	@Test
	public void startInitialisesChannelSdkAndAnswersInit() {
		assertTrue(unity().isEmpty());
		SDKService.sdkService.transmit(51, null);
		assertEquals(1, unity().size());
		String message = unity().get(0).msg;
		assertTrue(message.startsWith("GameManager.OnGetMessage:"));
		IJsonNode json = MyJson.parse(message.substring(message.indexOf(':') + 1));
		assertEquals("init", json.getJsonNode("key").getString());
		assertEquals("success", json.getJsonNode("value").getString());
	}

	@Test
	public void echoAnswersTheMessage() {
		assertEquals("{\"a\":1}", SDKService.sdkService.access(1, " {\"a\":1} "));
	}

	@Test
	public void appInfoAnswersVersion() {
		IJsonNode info = MyJson.parse(SDKService.sdkService.access(2, null));
		assertEquals("3.0.0", info.getJsonNode("version").getString());
		assertEquals(3, info.getJsonNode("versionCode").getInt());
	}

	@Test
	public void plantIdAnswersTheStartsPlantId() {
		assertEquals("7", SDKService.sdkService.access(5, null));
	}

	@Test
	public void portWithoutHandlerIsUnsupportedAndAnswersEmpty() {
		assertTrue(SDKService.sdkService.isSupport(51));
		assertFalse(SDKService.sdkService.isSupport(6));
		assertFalse(SDKService.sdkService.isSupport(0));
		assertEquals("", SDKService.sdkService.access(6, "x"));
	}
}
