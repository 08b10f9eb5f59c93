/*
 * Gives every ActivityListener callback an empty body. Any subclass can then join
 * ActivityListenerList, which calls every callback on every listener, and the callbacks it leaves
 * alone cost nothing.
 */
package com.velvatra.sdk;

import android.content.Intent;

/**
 * ActivityListener whose callbacks do nothing; handlers override what they need.
 */
public class ActivityAdapter implements ActivityListener {

	@Override
	public void onCreate() {}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {}

	@Override
	public void onResume() {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onDestroy() {}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

}
