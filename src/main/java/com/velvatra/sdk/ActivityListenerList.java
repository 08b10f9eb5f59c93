/*
 * Fans each Activity lifecycle callback out to a list of listeners, in the order they were added.
 * The class is itself an ActivityListener, so one instance can stand where a single listener is
 * expected. Listeners are added and removed by reference, and no callback sees what the others
 * return or throw.
 */
package com.velvatra.sdk;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Hands each lifecycle callback on to every listener added.
 */
public class ActivityListenerList implements ActivityListener {

	/**
	 * A java.util.ArrayList with no locking. A listener added twice is called twice. A callback
	 * that adds or removes a listener while the loop runs makes the for-each iterator throw
	 * ConcurrentModificationException.
	 */
	ArrayList<ActivityListener> listeners = new ArrayList<ActivityListener>();

	public void addActionListener(ActivityListener listener) {
		listeners.add(listener);
	}

	public void removeActionListener(ActivityListener listener) {
		// Removes only the first entry that equals the argument. An absent listener leaves the
		// list unchanged.
		listeners.remove(listener);
	}

	@Override
	public void onCreate() {
		// If a listener throws, the exception stops the loop, and the listeners after it miss this
		// callback.
		for (ActivityListener listener : listeners)
			listener.onCreate();
	}

	@Override
	public void onPause() {
		for (ActivityListener listener : listeners)
			listener.onPause();
	}

	@Override
	public void onStop() {
		for (ActivityListener listener : listeners)
			listener.onStop();
	}

	@Override
	public void onResume() {
		for (ActivityListener listener : listeners)
			listener.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityListener listener : listeners)
			listener.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		for (ActivityListener listener : listeners)
			listener.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Every listener gets the same arrays, so a change one listener makes to them is seen by
		// the next.
		for (ActivityListener listener : listeners)
			listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
