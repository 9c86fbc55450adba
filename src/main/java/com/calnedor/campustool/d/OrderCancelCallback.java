/*
 * Turns the cancel reply into a result code and shows the outcome: dataReturn maps a null reply to
 * -1, a JSON reply with state false to -2 and state true to 0, and taskCompleted toasts to match.
 * On success a new CancelNotifier is attached and fired so the existing order lists reload.
 */
package com.calnedor.campustool.d;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.callback.CancelNotifier;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * 取消快递订单的回调: 成功后刷新两个快递订单列表
 */
class OrderCancelCallback implements RequestTask.ResultCallback {
	final Context context;
	/**
	 * Filled by dataReturn from the reply's msg and read by taskCompleted for the -2 toast, so it
	 * only has a value after a reply was parsed.
	 */
	private String message;

	OrderCancelCallback(Context context) {
		this.context = context;
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		if (result == null) {
			return -1;
		}
		Logger.v("OrderCancel", "result = " + result.toString());
		JSONObject json = JSON.parseObject(result.toString());
		message = json.getString("msg");
		return json.getBooleanValue("state") ? 0 : -2;
	}

	@Override
	public void taskCompleted(int resultCode, int requestCode) {
		switch (resultCode) {
		case -1:
			ToastUtil.show(context, R.string.network_exception);
			break;
		case -2:
			ToastUtil.show(context, message);
			break;
		default:
			ToastUtil.show(context, R.string.cancel_success);
			CancelNotifier notifier = new CancelNotifier();
			notifier.attach();
			notifier.change();
			break;
		}
	}
}
