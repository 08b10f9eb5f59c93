/*
 * Keeps the SDK's configuration and session values in public static fields and builds the
 * query-string URLs for each server endpoint from them. Each builder appends SERVER, a path and
 * parameters, URL-encoding only free-text values such as token, uuid, device name, role name or
 * message, and most finish with a sign parameter from getSign. getSign passes a concatenation of
 * raw, unencoded name=value pairs together with APPKEY to DataKit.getSig2. The fields a builder
 * reads must be set before it is called, since StringBuilder writes an unset field as the text
 * null.
 */
package com.velvatra.sdk;

import android.os.Build;

import com.velvatra.utils.DataKit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SDKServer {
	public static String CHANNELID;
	public static String SERVER;
	public static String APPID;
	public static String APPKEY;
	public static String PLANTID;
	public static boolean DEBUG;
	/**
	 * Taken from Build.MODEL when the class loads; getStateUrl URL-encodes it, so a model named "A
	 * B 1" is sent as A+B+1.
	 */
	public static String DEVICENAME = Build.MODEL;
	public static String VERSION;
	public static int VERSIONCODE;
	public static String PLANTGAMEID;
	public static String NAME;
	public static String UUID;
	public static String TOKEN;
	public static String DEVICEID;
	public static String SERVERID;
	public static String UID;
	public static String GAMEPLANTID;
	public static String RESOURCEVERSION;
	public static String UPDATE;
	/**
	 * Path segments appended after SERVER and a slash in getLoginCheckUrl and getCreateOrderUrl,
	 * so those endpoints come from configuration rather than fixed text.
	 */
	public static String LOGINCHECK;
	public static String ORDERCREATE;
	public static String RECENTLOGIN;
	public static String GOODLIST;
	public static String SERVERLIST;
	public static String AFFICHELIST;
	public static boolean ISLOGIN;
	public static String DOWNURL;
	public static String CPID;
	public static boolean ENABLEUPDATE = false;
	public static String APPNAME;
	
	/**
	 * No value here is URL-encoded, so APPID, PLANTID and CHANNELID are sent exactly as stored; a
	 * VERSIONCODE of 3 appears as versionCode=3.
	 */
	public static String getInitUrl(){
		StringBuilder builder = new StringBuilder();
		builder.append(SERVER);
		builder.append("/init");
		builder.append("?appID=");
		builder.append(APPID);
		builder.append("&plantID=");
		builder.append(PLANTID);
		builder.append("&channelID=");
		builder.append(CHANNELID);	
		builder.append("&urlVer=2");
		builder.append("&versionCode=");
		builder.append(VERSIONCODE);
		return builder.toString();
	}
	
	public static String getStateUrl(){
		// Stays null only if encoding fails, and then the text null is appended for deviceName;
		// UTF-8 is a charset every Java platform must support, so that catch is not reached in
		// practice.
		String device = null;
		try {
			device = URLEncoder.encode(DEVICENAME, "UTF-8");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(SERVER);
		builder.append("/state");
		builder.append("?appId=");
		builder.append(APPID);
		builder.append("&plantId=");
		builder.append(PLANTID);
		builder.append("&channelId=");
		builder.append(CHANNELID);
		builder.append("&deviceId=");
		builder.append(DEVICEID);
		builder.append("&deviceName=");
		builder.append(device);
		builder.append("&versionCode=");
		builder.append(VERSIONCODE);		
		return builder.toString();
	}
	
	/**
	 * Takes the server id as an argument and does not read the SERVERID field.
	 */
	public static String getCertifyUrl(String server){
		String token = null;
		String uuid = null;
		try {
			// TOKEN and UUID must be non-null: URLEncoder.encode throws NullPointerException on
			// null, and this catch handles only UnsupportedEncodingException.
			token = URLEncoder.encode(TOKEN, "UTF-8");
			uuid = URLEncoder.encode(UUID, "UTF-8");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(SERVER);
		builder.append("/certify");				
		builder.append("?appId=");
		builder.append(APPID);
		builder.append("&serverId=");
		builder.append(server);
		builder.append("&plantId=");
		builder.append(PLANTID);
		builder.append("&uuid=");
		builder.append(uuid);
		builder.append("&token=");
		builder.append(token);	
		builder.append("&device=");
		builder.append(DEVICEID);
		builder.append("&channelId=");
		builder.append(CHANNELID);
		builder.append("&version=");
		builder.append(VERSION);
		builder.append("&versionCode=");
		builder.append(VERSIONCODE);
		builder.append("&sign=");
		// The signed text uses raw TOKEN and UUID, a fixed key order, and the spellings plantID
		// and serverID, which differ from the query names; device, channelId and versionCode are
		// not signed. With APPID 7, PLANTID 2, server 9, TOKEN t, UUID u and VERSION 1.0, the text
		// is appId=7plantID=2serverID=9token=tuuid=uversion=1.0.
		builder.append(getSign("appId=" + APPID + 
				"plantID=" + PLANTID + 
				"serverID=" + server + 
				"token=" + TOKEN + 
				"uuid=" + UUID + 
				"version=" + VERSION
	 			));
		
		return builder.toString();
	}
	
	public static String getLoginCheckUrl(){		
		String token = null;
		String uuid = null;
		try {
			token = URLEncoder.encode(TOKEN, "UTF-8");
			uuid = URLEncoder.encode(UUID, "UTF-8");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
				
		StringBuilder builder = new StringBuilder();
		builder.append(SERVER);
		builder.append("/");
		builder.append(LOGINCHECK);
		builder.append("?appId=");
		builder.append(APPID);
		builder.append("&plantId=");
		builder.append(PLANTID);
		builder.append("&token=");
		builder.append(token);
		builder.append("&uuid=");
		builder.append(uuid);
		builder.append("&device=");
		builder.append(DEVICEID);		
		builder.append("&versionCode=");
		builder.append(VERSIONCODE);
		builder.append("&channelId=");
		builder.append(CHANNELID);
		builder.append("&sign=");
		// Unlike getCertifyUrl, this signed text includes device and channelId, puts uuid before
		// token, and leaves out version and versionCode.
		builder.append(getSign("appId=" + APPID + "plantId=" + PLANTID + "uuid=" + UUID + "token=" + TOKEN + "device=" + DEVICEID + "channelId=" + CHANNELID));
		return builder.toString();
	}
	
	public static String getCreateOrderUrl(String id) {
		String token = null;
		String uuid = null;
		try {
			token = URLEncoder.encode(TOKEN, "UTF-8");
			uuid = URLEncoder.encode(UUID, "UTF-8");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(SERVER);
		builder.append("/");
		builder.append(ORDERCREATE);
		builder.append("?appId=");
		builder.append(APPID);
		builder.append("&plantId=");
		builder.append(PLANTID);
		builder.append("&serverId=");
		// SERVERID is read from the field both here and in the signed text, so an unset value
		// shows as null in both places.
		builder.append(SERVERID);
		builder.append("&goodId=");
		// The id is neither encoded nor checked, so it must already be valid query text.
		builder.append(id);
		builder.append("&token=");
		builder.append(token);						
		builder.append("&uuid=");
		builder.append(uuid);
		builder.append("&versionCode=");
		builder.append(VERSIONCODE);
		builder.append("&channelId=");
		builder.append(CHANNELID);
		builder.append("&sign=");
		builder.append(getSign("appId=" + APPID +
				"plantId=" + PLANTID +
				"serverId=" + SERVERID +
				"goodId=" + id +
				"token=" + TOKEN +
				"uuid=" + UUID
				));
		return builder.toString();
	}
	
	//角色等级上报
	public static String getRoleInfoUrl(String rolename,String rolelevel,String login){
		// Read once so that the nowTime parameter and the signed nowTime value are identical;
		// reading the clock a second time would let them differ.
		long time = System.currentTimeMillis();
		String name = null;
		String token = null;
		String uuid = null;
		try {
			// rolename is encoded for the query but signed raw, and like TOKEN and UUID it must be
			// non-null for URLEncoder.encode.
			name = URLEncoder.encode(rolename, "UTF-8");
			token = URLEncoder.encode(TOKEN, "UTF-8");
			uuid = URLEncoder.encode(UUID, "UTF-8");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
				
		StringBuilder builder = new StringBuilder();
		builder.append(SERVER);
		builder.append("/loginstatistic");
		builder.append("?nowTime=");
		builder.append(time);
		builder.append("&appId=");
		builder.append(APPID);	
		builder.append("&plantId=");
		builder.append(PLANTID);
		builder.append("&channelId=");
		builder.append(CHANNELID);
		builder.append("&serverId=");
		builder.append(SERVERID);
		builder.append("&versionCode=");
		builder.append(VERSIONCODE);
		builder.append("&token=");
		builder.append(token);
		builder.append("&uuid=");
		builder.append(uuid);
		builder.append("&roleName=");
		builder.append(name);
		builder.append("&roleLevel=");
		// rolelevel and login are appended without encoding.
		builder.append(rolelevel);
		builder.append("&login=");
		builder.append(login);
		builder.append("&sign=");			
		builder.append(getSign("nowTime=" + time + 
				"appId=" + APPID + 
				"plantId=" + PLANTID + 
				"serverId=" + SERVERID + 
				"token=" + TOKEN + 
				"uuid=" + UUID + 
				"roleName=" + rolename + 
				"roleLevel=" + rolelevel + 
				"login=" + login
				));
		return builder.toString();
	}
	
	//订单状态上报
	public static String getOrderStateUrl(String orderId,String orderSign,String message) {
		// Only message is encoded; orderId and orderSign go in as given, UID is read from the
		// field, and no sign parameter is added.
		String content = null;
		try {
			content = URLEncoder.encode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(SERVER);
		builder.append("/");
		builder.append("orderState");
		builder.append("?uid=");
		builder.append(UID);		
		builder.append("&orderId=");
		builder.append(orderId);
		builder.append("&orderSign=");
		builder.append(orderSign);
		builder.append("&content=");
		builder.append(content);
		return builder.toString();
	}
	
	//计算签名
	public static String getSign(String context){
		// Each signed URL passes its concatenated pairs here, with APPKEY as the second argument
		// to DataKit.getSig2, and appends the result without URL-encoding, so APPKEY must be set
		// before any signed URL is built.
		return DataKit.getSig2(context, APPKEY);
	}
}
