// Stand-in for the channel SDK's login callback.
package com.dmfsduc.notifier;

import com.dmfsduc.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String trace);

	void onCancel();
}
