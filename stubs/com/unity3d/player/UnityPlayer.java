// Stand-in for the Unity engine's player: a message for the game is written to the log under the tag "Unity", and that log is what the game receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "Unity";

	/**
	 * Unlike Unity, which calls the named method on the named GameObject in the running scene,
	 * this stub only writes the three arguments to the Android log at info level.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + ":" + message);
	}
}
