/*
 * Runs a purchase in two steps: transmit asks the game server to create an order for the requested
 * goodId, then createPay hands that order and the player's role data to the platform payment.
 * Unity hears success, fail, error or cancel, and failures and cancellations are also reported to
 * the server through recordOrder. needWait and onResume catch a return to the game with no payment
 * callback.
 */
package com.sdk.handles;

import android.app.Activity;
import android.util.Log;

import com.dmfsduc.Payment;
import com.dmfsduc.Platform;
import com.dmfsduc.entity.GameRoleInfo;
import com.dmfsduc.entity.OrderInfo;
import com.dmfsduc.notifier.PayNotifier;
import com.sdk.UnityHelper;
import com.velvatra.core.IResponse;
import com.velvatra.core.TaskCenter;
import com.velvatra.json.IJsonNode;
import com.velvatra.json.JsonObject;
import com.velvatra.json.JsonString;
import com.velvatra.json.MyJson;
import com.velvatra.sdk.ActivityAdapter;
import com.velvatra.sdk.Handler;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

public class PayHandle extends ActivityAdapter implements Handler, PayNotifier {
	/**
	 * Created on the first transmit; onResume only uses it while needWait is true, which needs a
	 * transmit to have happened.
	 */
	android.os.Handler handler;
	/**
	 * Set when a payment starts and cleared by success, failure or the resume check; onCancel
	 * leaves it unchanged.
	 */
	boolean needWait;
	boolean inited = false;

	@Override
	public void transmit(final IJsonNode node) {
		if (!inited) {
			inited = true;
			Activity activity = SDKService.sdkService.getActivity();
			handler = new android.os.Handler(activity.getMainLooper());
			Platform.getInstance().setPayNotifier(this);
		}

		String goodId = node.getJsonNode("goodId").getString();
		// Server or parsing problems reach Unity as error, while fail comes only from the platform
		// callback.
		TaskCenter.instance().access(SDKServer.getCreateOrderUrl(goodId), new IResponse() {
			@Override
			public void response(int statusCode, String info) {
				if (statusCode == IResponse.OK) {
					if (SDKServer.DEBUG) {
						Log.e("SDK", "pay:" + info);
					}

					try {
						IJsonNode json = MyJson.parse(info);

						String orderId = json.getJsonNode("orderId").getString();
						String orderSign = json.getJsonNode("orderSign").getString();
						int amount = json.getJsonNode("amount").getInt();
						String goodName = json.getJsonNode("goodName").getString();

						createPay(orderId, orderSign, amount, goodName, node);
					} catch (Exception e) {
						if (SDKServer.DEBUG)
							Log.e("SDK", "error" + e.toString());
						e.printStackTrace();
						UnityHelper.send(UnityHelper.PAY, new JsonString("error"));
					}
				} else {
					if (SDKServer.DEBUG) {
						Log.e("SDK", "pay connect server error");
					}

					UnityHelper.send(UnityHelper.PAY, new JsonString("error"));
				}
			}
		});
	}

	/**
	 * Latest created order, read by recordOrder; each purchase overwrites it.
	 */
	String orderId;
	String orderSign;

	public void createPay(String orderId, String orderSign, int amount, String goodName, IJsonNode node) {
		this.orderId = orderId;
		this.orderSign = orderSign;

		// orderId and orderSign travel with the payment as the extras text; on success the
		// returned extrasParams is only logged.
		JsonObject jsonNode = new JsonObject();
		jsonNode.put("orderId", orderId);
		jsonNode.put("orderSign", orderSign);

		needWait = true;
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		// Role fields come from Unity's pay request and are all read as strings, level and gold
		// included.
		gameRoleInfo.setServerID(node.getJsonNode("serverId").getString());
		gameRoleInfo.setServerName(node.getJsonNode("serverName").getString());
		gameRoleInfo.setGameRoleName(node.getJsonNode("userName").getString());
		gameRoleInfo.setGameRoleID(node.getJsonNode("pid").getString());
		gameRoleInfo.setGameUserLevel(node.getJsonNode("level").getString());
		gameRoleInfo.setVipLevel(node.getJsonNode("vip").getString());
		gameRoleInfo.setGameBalance(node.getJsonNode("gold").getString());
		gameRoleInfo.setPartyName(node.getJsonNode("unionName").getString());

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setGoodsID(node.getJsonNode("goodId").getString());
		orderInfo.setGoodsName(goodName);
		orderInfo.setCpOrderID(orderId);
		// Server amount is in hundredths: 600 becomes 6.0, and the 100.0 literal keeps 599 as 5.99
		// instead of integer division.
		orderInfo.setAmount(amount / 100.0);
		orderInfo.setCount(1);
		orderInfo.setExtrasParams(jsonNode.toString());

		Payment.getInstance().pay(SDKService.sdkService.getActivity(), orderInfo, gameRoleInfo);
	}

	@Override
	public void onFailed(String cpOrderId, String message, String trace) {
		needWait = false;
		UnityHelper.send(UnityHelper.PAY, new JsonString("fail"));
		recordOrder("onFailed:cpOrderID=" + cpOrderId + ",message=" + message + ",trace=" + trace);
	}

	@Override
	public void onCancel(String cpOrderId) {
		if (SDKServer.DEBUG)
			Log.i("SDK", "Order canceled,cpOrderID=" + cpOrderId);
		recordOrder("onCancel:cpOrderID=" + cpOrderId);
	}

	@Override
	public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
		needWait = false;
		if (SDKServer.DEBUG)
			Log.i("SDK", "pay message:sdkOrderID=" + sdkOrderID + ",cpOrderID=" + cpOrderID + ",extrasParams=" + extrasParams);
		UnityHelper.send(UnityHelper.PAY, new JsonString("success"));
	}

	public void recordOrder(String message) {
		// Reports are fire-and-forget; only a non-OK reply is logged.
		TaskCenter.instance().access(SDKServer.getOrderStateUrl(orderId, orderSign, message), new IResponse() {

			@Override
			public void response(int statusCode, String info) {
				if (statusCode != IResponse.OK) {
					Log.e("SDK", info);
				}
			}
		});
	}

	@Override
	public String access(IJsonNode message) {
		return null;
	}

	@Override
	public void onResume() {
		if (SDKServer.DEBUG)
			Log.e("SDK", this.getClass().getName() + ",onResume " + needWait);
		if (needWait) {
			// The 100 ms delay gives a pending platform callback the chance to clear needWait
			// first; if it is still set, the payment counts as cancelled and is reported to Unity
			// and the server.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (needWait) {
						needWait = false;
						UnityHelper.send(UnityHelper.PAY, new JsonString("cancel"));
						recordOrder("支付可能被动取消了，且没得回调呢");
					}
				}
			}, 100);
		}
	}
}
