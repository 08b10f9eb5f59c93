// Stand-in for the Unity engine's player activity: a plain Activity, so that MainActivity runs without the engine.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's activity creates the player view and passes lifecycle and input events to it, but this
 * stub's body is empty.
 */
public class UnityPlayerActivity extends Activity {
}
