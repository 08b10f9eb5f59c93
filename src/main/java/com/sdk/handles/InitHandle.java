/*
 * Sends the init result to Unity once two independent events have both happened: the platform
 * finishing initialization and Unity asking via transmit. access starts initialization after the
 * permission request, and the synchronized callbacks and transmit meet through two flags.
 */
package com.sdk.handles;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dmfsduc.Platform;
import com.dmfsduc.Sdk;
import com.dmfsduc.notifier.InitNotifier;
import com.sdk.UnityHelper;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonString;
import com.velvatra.sdk.ActivityAdapter;
import com.velvatra.sdk.Handler;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

public class InitHandle extends ActivityAdapter implements Handler, InitNotifier {
	/**
	 * Set when Unity asked first, so the platform callback sends the result itself.
	 */
	volatile boolean waitInitResult = false;
	/**
	 * Set when the platform answered first, so the next transmit sends the stored initResult.
	 * Example: onSuccess then transmit yields success from transmit; transmit then onFailed yields
	 * fail from onFailed.
	 */
	volatile boolean waitUnityInit = false;
	boolean initResult = false;

	@Override
	public synchronized void transmit(IJsonNode action) {
		if (waitUnityInit) {
			if (initResult) {
				UnityHelper.send(UnityHelper.INIT, new JsonString("success"));
			} else {
				UnityHelper.send(UnityHelper.INIT, new JsonString("fail"));
			}
		} else {
			waitInitResult = true;
		}
	}

	@Override
	public String access(IJsonNode message) {
		Platform.getInstance().setIsLandScape(true);
		Activity activity = SDKService.sdkService.getActivity();
		try {
            // If any of the three permissions is missing, all three are requested with code 1; if
            // the check throws, only the first two are requested. Either way initialization starts
            // at once, without waiting for the user's answer.
            if (ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED
            		||ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            		||ContextCompat.checkSelfPermission(activity,Manifest.permission.SYSTEM_ALERT_WINDOW)!=PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.SYSTEM_ALERT_WINDOW}, 1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
		
		 // The notifier is set before init so its result callback has a target.
		 Platform.getInstance().setInitNotifier(this);
	        Sdk.getInstance().init(activity, SDKServer.APPID, SDKServer.APPKEY);
		return null;
	}

	@Override
	public synchronized void onFailed(String tag, String value) {
		if (SDKServer.DEBUG)
			Log.e("SDK", "Init fail,tag=" + tag + ",value=" + value);
		initResult = false;
		if (waitInitResult) {
			UnityHelper.send(UnityHelper.INIT, new JsonString("fail"));
		} else {
			waitUnityInit = true;
		}
	}

	@Override
	public synchronized void onSuccess() {
		if (SDKServer.DEBUG)
			Log.e("SDK", "Init success");
		initResult = true;
		if (waitInitResult) {
			UnityHelper.send(UnityHelper.INIT, new JsonString("success"));
		} else {
			waitUnityInit = true;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
