// Stand-in for the channel SDK's sign-in: login signs in a guest with a UID and token made up for
// that sign-in, logout answers success, and the last role info given is kept.
package com.dmfsduc;

import android.app.Activity;

import com.dmfsduc.entity.GameRoleInfo;
import com.dmfsduc.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();

	private GameRoleInfo gameRoleInfo;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		String uid = UUID.randomUUID().toString().replace("-", "");
		Platform.getInstance().getLoginNotifier().onSuccess(new UserInfo(uid, UUID.randomUUID().toString(), "guest"));
	}

	public void logout(Activity activity) {
		Platform.getInstance().getLogoutNotifier().onSuccess();
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
		this.gameRoleInfo = gameRoleInfo;
	}
}
