/*
 * Lifecycle callbacks; SDKService's setHandler adds any handler that implements this interface to
 * its listener list.
 */
package com.velvatra.sdk;

import android.content.Intent;

public interface ActivityListener {
	void onCreate();
	void onPause();
	void onStop();
	void onResume();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onDestroy();
	void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults);
	
}
