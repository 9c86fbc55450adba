/*
 * dataReturn parses the cancel reply into a code and stores any refusal text in message.
 * taskCompleted then dismisses the adapter's progress dialog and either toasts an error or removes
 * the cancelled order's row.
 */
package com.calnedor.campustool.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * Handles the cancel reply. dataReturn maps it to -1 (no reply), -2 (server refusal with a
 * message) or 0 (success), and taskCompleted acts on that code.
 */
class OrderActionCancelCallback implements RequestTask.ResultCallback {
	final OrderActionAdapter adapter;
	/**
	 * Only dataReturn sets it, and only for a refusal; taskCompleted reads it, so dataReturn must
	 * run first.
	 */
	private String message;

	OrderActionCancelCallback(OrderActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void taskCompleted(int result, int requestCode) {
		// The dialog is dismissed on every outcome, but only if it exists and is still showing.
		if (adapter.progressDialog != null
				&& adapter.progressDialog.isShowing()) {
			adapter.progressDialog.dismiss();
		}
		// Each code is checked on its own. Any code other than -1, -2 or 0 does nothing beyond
		// closing the dialog.
		if (result == -1) {
			ToastUtil.show(adapter.context, R.string.network_exception);
		}
		if (result == -2) {
			ToastUtil.show(adapter.context, message);
		}
		if (result == 0) {
			ToastUtil.show(adapter.context, R.string.cancel_success);
			// The row is removed by index, so adapter.position must still point at the cancelled
			// order.
			adapter.orders.remove(adapter.position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int resultCode;
		if (result == null) {
			resultCode = -1;
		} else {
			Logger.v(adapter.TAG, "result = " + result.toString());
			JSONObject jsonObject = JSON.parseObject(result.toString());
			// getBooleanValue gives false when "state" is missing, so a reply without it is
			// treated as a refusal and shows "msg".
			boolean success = jsonObject.getBooleanValue("state");
			if (success) {
				resultCode = 0;
			} else {
				// getString gives null when the reply has no "msg".
				message = jsonObject.getString("msg");
				resultCode = -2;
			}
		}
		return resultCode;
	}
}
