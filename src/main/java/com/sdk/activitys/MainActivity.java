/*
 * Hosts the Unity player and wires the platform SDK into it. onCreate configures the service,
 * registers one handler per message type, fills the static SDKServer settings, starts platform
 * initialization through the INIT handler and installs a crash logger. Lifecycle callbacks go to
 * the superclass first, then to the platform Sdk, and some also go to the service as an
 * ActivityListener.
 */
package com.sdk.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dmfsduc.Extend;
import com.dmfsduc.Sdk;
import com.sdk.handles.BroadcastHandle;
import com.sdk.handles.ExitHandle;
import com.sdk.handles.InitHandle;
import com.sdk.handles.LoginHandle;
import com.sdk.handles.LogoutHandle;
import com.sdk.handles.PayHandle;
import com.sdk.handles.RoleInfoHandle;
import com.sdk.handles.ShareHandle;
import com.unity3d.player.UnityPlayerActivity;
import com.velvatra.sdk.ActivityListener;
import com.velvatra.sdk.Handler;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

public class MainActivity extends UnityPlayerActivity {

	public static final int BACK_PRESSED_INTERVAL = 2000;
	ActivityListener activityListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before initSDK, and initSDK runs before the INIT access, which is dispatched to the
		// InitHandle registered there.
		SDKService.config(this);

		initSDK();

		SDKService.sdkService.access(Handler.INIT, null);
		
		Sdk.getInstance().onCreate(this);

		// Only assigned here, so the lifecycle methods below that forward to it depend on onCreate
		// having reached this line.
		activityListener = SDKService.sdkService;
		activityListener.onCreate();

		SDKService.sdkService.transmit(Handler.STATE, "0");

		// Captured before being replaced so the new handler can pass the exception on after
		// logging it, keeping the normal crash; with no previous handler the exception is only
		// logged.
		final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				Log.e("SDK", "FATAl ERROR:" + ex.toString());
				// then crash as the system does
				if (systemHandler != null) {
					systemHandler.uncaughtException(thread, ex);
				}
			}
		});
	}

	public void initSDK() {
		SDKService sdkService = SDKService.sdkService;
		// handlers are registered under numeric message keys
		sdkService.setHandler(Handler.BROADCAST,
				new BroadcastHandle());
		sdkService.setHandler(Handler.INIT, new InitHandle());
		sdkService.setHandler(Handler.LOGIN, new LoginHandle());
		sdkService.setHandler(Handler.LOGOUT, new LogoutHandle());
		sdkService.setHandler(Handler.PAY, new PayHandle());
		sdkService.setHandler(Handler.EXIT, new ExitHandle());
		
		sdkService.setHandler(Handler.SHARE, new ShareHandle());
		
		sdkService.setHandler(Handler.ROLEINFO, new RoleInfoHandle());
		
		SDKServer.DEVICEID = getDeviceID();
		SDKServer.SERVER = "https://login.sdk.example:2007"; // 登录服务器地址
		SDKServer.PLANTID = "7";

		SDKServer.APPID = "YOUR_APP_ID";
		SDKServer.APPKEY = "YOUR_APP_KEY";

		SDKServer.LOGINCHECK = "quickLoginCheck";
		SDKServer.ORDERCREATE = "createOrder";

		// With DEBUG false, every log guarded by SDKServer.DEBUG in the handlers stays silent,
		// including the one below.
		SDKServer.DEBUG = false;

		SDKServer.PLANTGAMEID = "";

		SDKServer.CPID = "";
		SDKServer.CHANNELID= String.valueOf(Extend.getInstance().getChannelType());
		SDKServer.VERSION = "3.0.0";
		SDKServer.VERSIONCODE = 3;
		if (SDKServer.DEBUG) {
			Log.e("SDK", "SDKInit " + SDKServer.DEVICENAME + " " + SDKServer.DEVICEID);
		}
	}

	/**
	 * Prefers the telephony device ID and falls back to the Android ID when checkDeviceID rejects
	 * it; exceptions from either lookup are swallowed, so the result can be empty or null but is
	 * never an exception.
	 */
	public String getDeviceID() {
		String deviceId = "";
		try {
			deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {

		}
		try {
			if (!checkDeviceID(deviceId)) {
				deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {

		}

		return deviceId;
	}

	/**
	 * True only when the trimmed text has a character other than '0': null, empty, blank and
	 * "000000" are rejected, while " 0012 " passes.
	 */
	public boolean checkDeviceID(String str) {
		boolean isSuccess = false;
		if (str == null || str.length() == 0)
			return isSuccess;
		String temp = str.trim();
		if (temp.length() == 0)
			return isSuccess;
		for (int i = 0; i < temp.length(); i++) {
			if (temp.charAt(i) != '0') {
				isSuccess = true;
				break;
			}
		}
		return isSuccess;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart, onRestart, onNewIntent and onActivityResult go only to the platform Sdk; the
		// listener gets pause, resume, stop, destroy and permission results.
		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);

		activityListener.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(this);

		activityListener.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(this);

		activityListener.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(this);

		activityListener.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Sdk.getInstance().onRestart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go only to the listener, not to the platform Sdk.
		activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
	}
}
