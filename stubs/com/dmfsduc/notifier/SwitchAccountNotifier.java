// Stand-in for the channel SDK's switch-account callback.
package com.dmfsduc.notifier;

import com.dmfsduc.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String trace);

	void onCancel();
}
