/*
 * Checks the SDK right after MainActivity starts, with no login server. It covers the init answer,
 * the crash handler, the ports answered directly through access, which ports are supported, and
 * the exit dialog. A new activity is started before each test, so SDKService.sdkService points at
 * it.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.velvatra.json.IJsonNode;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.SDKService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void start() {
		Game.start();
	}

	@Test
	public void startInitialisesChannelSdkAndAnswersInit() {
		// Starting the activity alone sends no init answer; only port 51 sends one.
		assertTrue(Game.received(UnityHelper.INIT).isEmpty());
		assertEquals("success", Game.transmit(51, null, UnityHelper.INIT).getString());
	}

	@Test
	public void uncaughtExceptionIsHandedOnToTheSystem() {
		// The saved handler is put back in finally, so later tests see the original one.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> crashes = new ArrayList<Throwable>();
		// The recording handler is installed before Game.start. The assertion then holds only if
		// the handler in place after start passes the exception on to the one it found.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> crashes.add(ex));
		try {
			Game.start();
			RuntimeException crash = new RuntimeException("crash");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(Arrays.asList(crash), crashes);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void echoAnswersTheMessage() {
		// Access on port 1 answers the message trimmed.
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
		// Port 51 has a handler, while ports 6 and 0 have none. Access on a port without a handler
		// answers "", and the argument is ignored.
		assertTrue(SDKService.sdkService.isSupport(51));
		assertFalse(SDKService.sdkService.isSupport(6));
		assertFalse(SDKService.sdkService.isSupport(0));
		assertEquals("", SDKService.sdkService.access(6, "x"));
	}

	@Test
	public void exitFinishesOnceTheDialogIsConfirmed() {
		SDKService.sdkService.transmit(55, null);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the click posted before the test checks that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SDKService.sdkService.getActivity().isFinishing());
	}

	@Test
	public void shareIsAcceptedAndSendsNothing() {
		SDKService.sdkService.transmit(57, "{\"text\":\"hi\"}");
		assertTrue(SDKService.sdkService.isSupport(57));
		// No Unity log line means the share call sent the game no message.
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}
}
