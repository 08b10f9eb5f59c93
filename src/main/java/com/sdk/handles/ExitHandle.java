/*
 * Handles Unity's exit request: on first use it registers itself as the platform exit notifier,
 * then either hands exit to the platform or shows its own confirmation dialog. onSuccess, reached
 * from the dialog's confirm button or as the notifier, finishes the current activity.
 */
package com.sdk.handles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.dmfsduc.Platform;
import com.dmfsduc.Sdk;
import com.dmfsduc.notifier.ExitNotifier;
import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

//退出
public class ExitHandle extends HandleAdapter implements ExitNotifier {
	boolean inited = false;

	@Override
	public void transmit(IJsonNode action) {
		if (!inited) {
			Platform.getInstance().setExitNotifier(this);
			inited = true;
		}
		Activity activity = SDKService.sdkService.getActivity();
		// The platform's own exit flow is used when it shows a dialog itself; otherwise the local
		// dialog's cancel button has no listener and just closes it.
		if (Platform.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(activity);
		} else {
			new AlertDialog.Builder(activity).setTitle("退出")
					.setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {// 退出按钮
						@Override
						public void onClick(DialogInterface dialog, int which) { // 退出按钮点击事件回调方法
							onSuccess();
						}
					}).setNegativeButton("取消", null).show();
		}
	}

	@Override
	public void onSuccess() {
		if (SDKServer.DEBUG)
			Log.e("SDK", "SDK Exit Success");
		SDKService.sdkService.getActivity().finish();
	}

	@Override
	public void onFailed(String tag, String value) {
		if (SDKServer.DEBUG)
			Log.e("SDK", "SDK Exit Fail,message=" + tag + ",trace=" + value);
	}
}
