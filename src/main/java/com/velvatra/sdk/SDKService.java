/*
 * Holds one SDKService instance, created by config, that routes numbered messages to Handler
 * objects stored in a 255-slot array indexed by port. The constructor fills slots at the Handler
 * codes, and setHandler keeps the inherited listener list in step for handlers that also implement
 * ActivityListener. transmit parses a message and delivers it later on the activity's UI thread
 * with no result, while access parses it and calls the handler on the caller's thread, returning
 * its string. config must run before show, and the activity must be set before transmit.
 */
package com.velvatra.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.velvatra.core.TextKit;
import com.velvatra.handlers.AfficheHandle;
import com.velvatra.handlers.AppInfoHandle;
import com.velvatra.handlers.CertifyHandle;
import com.velvatra.handlers.CheckLoginHandle;
import com.velvatra.handlers.ConnectServerHandle;
import com.velvatra.handlers.DownUrlHandle;
import com.velvatra.handlers.EchoHandle;
import com.velvatra.handlers.GoodListHandle;
import com.velvatra.handlers.PlantIDHandle;
import com.velvatra.handlers.RecentLoginHandle;
import com.velvatra.handlers.ResourceVersionHandle;
import com.velvatra.handlers.ServerListHandle;
import com.velvatra.handlers.StateHandle;
import com.velvatra.handlers.UUidHandle;
import com.velvatra.handlers.UidHandle;
import com.velvatra.handlers.UpdateHandle;
import com.velvatra.handlers.UpdateUrlHandle;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonString;
import com.velvatra.json.MyJson;

public class SDKService extends ActivityListenerList {	
	/**
	 * Set by config; show dereferences it, so calling show before config throws
	 * NullPointerException.
	 */
	public static SDKService sdkService;
	Activity activity;
	public static final String APPID = "appid";
	public static final String APPKEY = "appkey";
	public static final String LOGINCHECK = "logincheck";
	public static final String CPID = "cpid";
	public static final String GAMEID = "gameid";
	public static final String PLANTID = "plantid";
	public static final String CLASS = "class";
	public static final String SDKSERVER = "sdkserver";
	public static final String SERVER = "server";
	public static final String PORT = "port";
	public static final String DEBUG = "debug";
	public static final String HANDLER = "handler";	
	public static final String CONNECT = "connect";
	public static final String CERTIFY = "certify";
	public static final String VERSION = "version";
	
	/**
	 * Holds slots 0 to 254, but getHandler only returns slots 1 to 254, so slot 0 is never reached
	 * through it.
	 */
	Handler[] handlers = new Handler[0xff];
	
	/**
	 * Posts the toast through the activity's UI thread, so it may be called from any thread.
	 */
	public static void show(final String text){
		sdkService.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(sdkService.activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	//初始化sdk
	public static void config(Activity activity){
		// Each call replaces the shared instance, and the constructor builds a fresh set of
		// handlers.
		sdkService = new  SDKService();
		sdkService.activity = activity;
		
	}
	
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	public Activity getActivity(){
		return activity;
	}
		
	/**
	 * Registers handlers at their Handler codes; INIT, LOGIN, LOGOUT, PAY, EXIT, SHARE, BROADCAST
	 * and ROLEINFO get none here, so they stay unsupported until setHandler fills them.
	 */
	public SDKService(){
		setHandler(Handler.ECHO, new EchoHandle());
		
		setHandler(Handler.APPINFO, new AppInfoHandle());
		
		setHandler(Handler.PLANTID, new PlantIDHandle());
		
		setHandler(Handler.CONNECT, new ConnectServerHandle());
		
		setHandler(Handler.CERTIFY, new CertifyHandle());
		
		setHandler(Handler.GOODLIST, new GoodListHandle());
		
		setHandler(Handler.SERVERLIST, new ServerListHandle());
		
		setHandler(Handler.UID, new UidHandle());
		
		setHandler(Handler.UUID, new UUidHandle());
		
		setHandler(Handler.UPDATE, new UpdateHandle());
		
		setHandler(Handler.STATE, new StateHandle());
		
		setHandler(Handler.RESOURCEVERSION, new ResourceVersionHandle());
		
		setHandler(Handler.UPDATEURL, new UpdateUrlHandle());
		
		setHandler(Handler.RECENT, new RecentLoginHandle());
		
		setHandler(Handler.ISLOGIN, new CheckLoginHandle());
		
		setHandler(Handler.AFFICHE, new AfficheHandle());
		
		setHandler(Handler.DOWNURL, new DownUrlHandle());
	}
	
	/**
	 * The old handler goes to removeActionListener before the new one goes to addActionListener,
	 * each only if it is an ActivityListener. There is no bounds check, so port must be 0 to 254
	 * or the array access throws.
	 */
	public void setHandler(int port,Handler handler){
		if(handlers[port] != null && handlers[port] instanceof ActivityListener)
			removeActionListener((ActivityListener)handlers[port]);
		
		handlers[port] = handler;
		if(handler instanceof ActivityListener)
			addActionListener((ActivityListener)handler);	
	}
	
	public Handler getHandler(int port) {
		// Out-of-range ports, including 0 and 255, give null instead of throwing, and isSupport,
		// transmit and access all treat null as no handler.
		return port < 0xff && port > 0 ? handlers[port] : null;
	}
	
	public void initSDK(){
		if(SDKServer.DEBUG)
			Log.e("SDK", "gameInit");
		
		// The constructor sets no handler for INIT, so this reaches one only if it was installed
		// with setHandler; the null message arrives as null json.
		transmit(Handler.INIT, null);
	}
	
	public void transmit(final int port,final String message){
		if(SDKServer.DEBUG)
			Log.e("SDK", "transmit." + port + ":" + message);
		
		// Runs later on the UI thread, so this method returns before the handler runs, and any
		// exception is caught and logged there rather than thrown to the caller.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Handler handler = getHandler(port);
				if(handler != null){
					try {
						IJsonNode json = null;
						// Null or empty text gives null json; trimmed text starting with { is
						// parsed with MyJson, and anything else is wrapped, so " 42 " becomes
						// JsonString "42".
						if(!TextKit.isNullOrEmpty(message)){
							String msg = message.trim();
							if(msg.startsWith("{"))
								json = MyJson.parse(msg);
							else
								json = new JsonString(msg);
						}
						handler.transmit(json);
					} catch (Exception e) {
						e.printStackTrace();
						if(SDKServer.DEBUG)
							Log.e("SDK", "port:" + port + ",message:" + message + ",err:" + e.toString());
					}
				}else{
					if(SDKServer.DEBUG)
						Log.e("SDK", "port:" + port + ",message:" + message);
				}
			}
		});
	}
	
	/**
	 * Synchronous counterpart of transmit: it returns the handler's string, which may be null, or
	 * an empty string when no handler is set or when parsing or the handler throws.
	 */
	public String access(int port,String message){
		if(SDKServer.DEBUG)
			Log.e("SDK", "access." + port + ":" + message);
		
		Handler handler = getHandler(port);
		if(handler != null){
			try {
				IJsonNode json = null;
				if(!TextKit.isNullOrEmpty(message)){
					message = message.trim();
					if(message.startsWith("{"))
						json = MyJson.parse(message);
					else
						json = new JsonString(message);
				}
				return handler.access(json);
			} catch (Exception e) {
				e.printStackTrace();
				if(SDKServer.DEBUG)
					Log.e("SDK", "port:" + port + ",message:" + message + ",err:" + e.toString());
			}
		}else{
			// Logged even when DEBUG is off, unlike the other log lines in this class.
			Log.e("SDK", "null port:" + port + ",message:" + message);
		}
		return "";
	}
	
	public boolean isSupport(int port){
		return getHandler(port) != null;
	}
}
