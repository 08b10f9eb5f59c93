// Stand-in for the channel SDK's billing: it answers unpaid, and only a test's own call may set it
// to pay or to leave the order unanswered.
package com.dmfsduc;

import android.app.Activity;

import com.dmfsduc.entity.GameRoleInfo;
import com.dmfsduc.entity.OrderInfo;

public class Payment {
	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static final int UNANSWERED = 2;

	private static final Payment instance = new Payment();

	private int answer = UNPAID;
	private int orderCount;

	public static Payment getInstance() {
		return instance;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		if (answer == PAID) {
			Platform.getInstance().getPayNotifier().onSuccess("sdk" + (++orderCount), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		} else if (answer == UNPAID) {
			Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
		}
	}
}
