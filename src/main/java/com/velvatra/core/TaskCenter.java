/*
 * Runs each request on a new thread and delivers the result on the UI thread of the SDK service's
 * activity. A null or empty body maps to CONNECTERROR and any other body to OK, so the response
 * content itself is never checked.
 */
package com.velvatra.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

public class TaskCenter {

	Handler handler;
	static TaskCenter taskCenter;
	
	/**
	 * The first call creates the instance and binds its handler to the main looper, so
	 * runOnMainThread posts there from any thread.
	 */
	public static TaskCenter instance(){
		if (taskCenter == null){
			taskCenter = new TaskCenter();
			taskCenter.handler = new Handler(Looper.getMainLooper());
		}
		return taskCenter;
	}
	
	public void runOnMainThread(Runnable task){
		handler.post(task);
	}
	
	/**
	 * This is the POST variant; with DEBUG set, the url and param are logged together as one
	 * query-style string.
	 */
	public void access(final String url,final String param,final IResponse response){
		if(SDKServer.DEBUG){Log.e("SDK",url+"?"+param);}
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				final String result = NetKit.sendPost(url, param);
				// SDKService.sdkService must hold an activity when the request finishes, or the
				// result cannot be delivered.
				SDKService.sdkService.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A server that answers with an empty body is still reported as
						// CONNECTERROR.
						if (TextKit.isNullOrEmpty(result)) {
							response.response(IResponse.CONNECTERROR, result);
						} else {
							response.response(IResponse.OK, result);
						}
					}
				});
			}
		});
		thread.start();
	}
	
	public void access(final String url,final IResponse response){
		if(SDKServer.DEBUG){Log.e("SDK",url);}
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				final String result = NetKit.sendGet(url, null);
				SDKService.sdkService.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (TextKit.isNullOrEmpty(result)) {
							response.response(IResponse.CONNECTERROR, result);
						} else {
							response.response(IResponse.OK, result);
						}
					}
				});
			}
		});
		thread.start();
	}
	
}
