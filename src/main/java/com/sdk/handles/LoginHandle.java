/*
 * Drives login: Unity's request reports success at once when already logged in, otherwise it
 * starts the platform login. A platform login or account switch hands a token and user ID to
 * initUser, which verifies them with the login-check server, stores the returned identity in
 * SDKServer and tells Unity success or fail. Logout notifications clear the flag and tell Unity.
 */
package com.sdk.handles;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.dmfsduc.Platform;
import com.dmfsduc.User;
import com.dmfsduc.entity.UserInfo;
import com.dmfsduc.notifier.LoginNotifier;
import com.dmfsduc.notifier.LogoutNotifier;
import com.dmfsduc.notifier.SwitchAccountNotifier;
import com.sdk.UnityHelper;
import com.velvatra.core.IResponse;
import com.velvatra.core.TaskCenter;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonString;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.Handler;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

public class LoginHandle extends HandleAdapter implements LoginNotifier {
	
	/**
	 * Up to 3 retries 1000 ms apart, so one check makes at most four requests.
	 */
	public static final int CHECK_RETRIES = 3;
	public static final int CHECK_RETRY_INTERVAL = 1000;
	boolean inited = false;
	/**
	 * Shared by all checks and reset to zero by any OK reply or when retries run out.
	 */
	int retries = 0;

	@Override
	public void transmit(IJsonNode action) {

		// Notifiers are installed on the first request only; login reports come to this object,
		// and logout and account switch reports go to the inline listeners.
		if (!inited) {
			Platform.getInstance().setLoginNotifier(this);

			Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {

				@Override
				public void onSuccess() {
					SDKServer.ISLOGIN = false;
					if (SDKServer.DEBUG) {
						Log.e("SDK", "sdk logoutSuccess");
					}
					UnityHelper.sendLogout();
				}

				@Override
				public void onFailed(String messages, String trace) {
					if (SDKServer.DEBUG) {
						Log.e("SDK", "sdk logoutFailed:" + messages + " " + trace);
					}
				}

			});
			Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

				@Override
				public void onSuccess(UserInfo userinfo) {
					if (SDKServer.DEBUG) {
						Log.e("SDK", "sdk switch success:" + userinfo.getToken() + " " + userinfo.getUID() + " " + userinfo.getUserName());
					}
					// A switched account goes through the same server check, so Unity receives a
					// login result rather than a switch message.
					initUser(userinfo.getToken(), userinfo.getUID());
				}

				@Override
				public void onFailed(String messages, String trace) {
					if (SDKServer.DEBUG) {
						Log.e("SDK", "sdk switchFailed:" + messages + " " + trace);
					}
				}

				@Override
				public void onCancel() {
					if (SDKServer.DEBUG) {
						Log.e("SDK", "sdk switchCancel");
					}
				}
			});
			inited = true;
		}

		// ISLOGIN becomes true only after an accepted server check, so a repeat request skips the
		// platform login.
		if (SDKServer.ISLOGIN) {
			UnityHelper.send(UnityHelper.LOGIN, new JsonString("success"));
			return;
		}
		login();
	}

	private void login() {
		Activity activity = SDKService.sdkService.getActivity();
		try {
			User.getInstance().login(activity);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void initUser(String token, String uid) {
		// State 21 is sent before every attempt, retries included; 22 follows an accepted check
		// and 23 a rejected one.
		SDKService.sdkService.transmit(Handler.STATE, "21");
		Log.d("SDK", "uuid=" + uid);
		SDKServer.TOKEN = token;
		SDKServer.UUID = String.valueOf(uid);
		TaskCenter.instance().access(SDKServer.getLoginCheckUrl(), new IResponse() {
			@Override
			public void response(int statusCode, String info) {
				if (statusCode == IResponse.OK) {
					retries = 0;
					if (SDKServer.DEBUG) {
						Log.e("SDK", "login:" + info);
					}

					IJsonNode jsonNode = MyJson.parse(info);
					IJsonNode errorNode = jsonNode.getJsonNode("error");
					// A reply without an error field is accepted: uuid and uid are read
					// unconditionally and overwrite the stored values, while recent is optional
					// and only its gameInfos part is kept as text.
					if (errorNode == null) {
						IJsonNode recentNode = jsonNode.getJsonNode("recent");
						SDKServer.UUID = jsonNode.getJsonNode("uuid").getString();
						SDKServer.UID = jsonNode.getJsonNode("uid").getString();

						if (recentNode != null) {
							SDKServer.RECENTLOGIN = recentNode.getJsonNode("gameInfos").toString();
						}

						SDKServer.ISLOGIN = true;

						SDKService.sdkService.transmit(Handler.STATE, "22");
						UnityHelper.send(UnityHelper.LOGIN, new JsonString("success"));

					} else {
						SDKService.sdkService.transmit(Handler.STATE, "23");
						if (SDKServer.DEBUG) {
							Log.e("SDK", errorNode.getString());
						}
						SDKServer.ISLOGIN = false;

						UnityHelper.send(UnityHelper.LOGIN, new JsonString("fail"));
					}
				} else if (retries < CHECK_RETRIES) {
					retries++;
					// retry the login check a while later, a few times at most
					new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							initUser(token, uid);
						}
					}, CHECK_RETRY_INTERVAL);
				} else {
					retries = 0;
					UnityHelper.sendLogin("fail");
				}
			}
		});
	}

	@Override
	public void onCancel() {
		if (SDKServer.DEBUG) {
			Log.e("SDK", "sdk login cancel");
		}

	}

	@Override
	public void onSuccess(UserInfo user) {
		if (SDKServer.DEBUG) {
			Log.e("SDK", "sdk login success:" + user.getToken() + " " + user.getUID() + " " + user.getUserName());
		}

		initUser(user.getToken(), user.getUID());

	}

	@Override
	public void onFailed(String messages, String trace) {
		if (SDKServer.DEBUG) {
			Log.e("SDK", "sdk loginFailed:" + messages + " " + trace);
		}
		
		SDKService.show("登录失败");
		UnityHelper.sendLogin("fail");
	}

	public void onLogout(Object paramObject) {
		if (SDKServer.DEBUG)
			Log.e("SDK", "SDK logout success");
		SDKServer.ISLOGIN = false;
		UnityHelper.sendLogout();
	}
}
