/*
 * Plays the game's side of the bridge in Robolectric tests. It starts MainActivity, and it reads
 * what the SDK sent to the game from log lines tagged "Unity", each holding a JSON object with
 * "key" and "value" after its first colon. answer counts the messages under a key, makes a call,
 * then idles the main looper until a new one appears and returns it. This lets tests wait for
 * replies that come back from worker threads. start must run first, because transmit goes through
 * the static SDKService.sdkService.
 */
package com.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.activitys.MainActivity;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.SDKService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game's side in tests: starts MainActivity and reads what the game receives from the Unity log.
 */
public class Game {

	public static ActivityController<MainActivity> start() {
		// Robolectric's setup() takes the activity through create, start, post-create, resume and
		// visible.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The values of every message the game got under this key, oldest first. */
	public static List<IJsonNode> received(String key) {
		List<IJsonNode> values = new ArrayList<IJsonNode>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// A line with no colon gives indexOf -1, so the whole message is parsed.
			IJsonNode message = MyJson.parse(item.msg.substring(item.msg.indexOf(':') + 1));
			if (key.equals(message.getJsonNode("key").getString())) {
				values.add(message.getJsonNode("value"));
			}
		}
		return values;
	}

	/** Idles the main looper until a request thread has answered and the condition holds. */
	public static void idleUntil(BooleanSupplier condition) {
		// Ten seconds of wall-clock time, after which fail throws an AssertionError.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("no answer in time");
			}
			try {
				// The short sleep gives request threads time to post their answer before the next
				// idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Transmits on the port as the game does, then waits for the next message under this key and returns its value. */
	public static IJsonNode transmit(int port, String message, String key) {
		return answer(key, () -> SDKService.sdkService.transmit(port, message));
	}

	/** Makes the call, then waits for the next message under this key and returns its value. */
	public static IJsonNode answer(String key, Runnable call) {
		int before = received(key).size();
		call.run();
		idleUntil(() -> received(key).size() > before);
		// Index before is the first message that arrived after the call, not the latest one.
		return received(key).get(before);
	}
}
