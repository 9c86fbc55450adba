/*
 * Handles the message posted with a payment result for ToBePaidOrderFragment: it closes the
 * fragment's progress dialog, parses msg.obj through PayResult and toasts the outcome, opening
 * OrderSuccess on success. Only messages with what equal to 1 are parsed.
 */
package com.calnedor.campustool.consume;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calnedor.campustool.homepage.OrderSuccess;
import com.telribex.net.ToastUtil;

/**
 * 待付款订单的支付宝支付结果
 */
class PayResultHandler extends Handler {

	final ToBePaidOrderFragment fragment;

	PayResultHandler(ToBePaidOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is closed for every message, even ones ignored below;
		// dismissAllowingStateLoss avoids an exception when the fragment's state has already been
		// saved.
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismissAllowingStateLoss();
		}
		if (msg.what != 1) {
			return;
		}
		String resultStatus = new PayResult((String) msg.obj).getResultStatus();
		// resultStatus 为"9000"表示支付成功, "8000"表示支付结果确认中, 其他为失败
		if (TextUtils.equals(resultStatus, "9000")) {
			ToastUtil.show(fragment.context, "支付成功");
			Intent intent = new Intent();
			intent.setClass(fragment.context, OrderSuccess.class);
			fragment.startActivity(intent);
		} else if (TextUtils.equals(resultStatus, "8000")) {
			ToastUtil.show(fragment.context, "支付结果确认中");
		} else {
			ToastUtil.show(fragment.context, "支付失败");
		}
	}
}
