/*
 * Handles the reply to the confirm-order request in two steps: dataReturn turns the raw reply into
 * a result code and keeps any server message in a field, and taskCompleted closes the adapter's
 * loading dialog, shows a toast for that code and, on success, drops the confirmed row and
 * refreshes the list. On success dataReturn also creates or reuses the notifier shared through the
 * adapter.
 */
package com.calnedor.campustool.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.consume.Orders;
import com.calnedor.campustool.e.FlagNotifier;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * Handles the confirm reply, using the same codes as OrderActionCancelCallback: -1, -2 and 0.
 */
class ConfirmOrderCallback implements RequestTask.ResultCallback {
	final OrderActionAdapter adapter;
	private String message;

	ConfirmOrderCallback(OrderActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void taskCompleted(int result, int requestCode) {
		if (adapter.progressDialog != null
				&& adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
		if (result == -1) {
			ToastUtil.show(adapter.context, R.string.network_exception);
		}
		if (result == -2) {
			ToastUtil.show(adapter.context, message);
		}
		if (result == 0) {
			ToastUtil.show(adapter.context, "确认成功");
			// The row is found through adapter.position as it stands when the reply arrives.
			adapter.orders.remove(adapter.orders.get(adapter.position));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int resultCode;
		if (result == null) {
			resultCode = -1;
		} else {
			Logger.v("===待确认==", "result = " + result.toString());
			JSONObject jsonObject = JSON.parseObject(result.toString());
			// fastjson's getBooleanValue gives false when "state" is absent, so such replies take
			// the -2 path.
			boolean success = jsonObject.getBooleanValue("state");
			if (success) {
				resultCode = 0;
				if(adapter.flagNotifier == null) {
					adapter.flagNotifier = new FlagNotifier();
					}
					adapter.flagNotifier.attach();
					adapter.flagNotifier.detach(Orders.getInstance());
					adapter.flagNotifier.change(true);
			} else {
				message = jsonObject.getString("msg");
				resultCode = -2;
			}
		}
		return resultCode;
	}
}
