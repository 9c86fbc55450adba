/*
 * Handles the order submission response for the Send screen. dataReturn returns -1 for no result,
 * -2 when "state" is false (keeping "msg"), or 0 on success. taskCompleted dismisses the loading
 * dialog and shows the outcome in a toast, and on 0 it also leaves the screen.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class SendDataCallback implements RequestTask.ResultCallback {
	
	final Send send;
	
	private String errorMessage;
	
	SendDataCallback(Send send) {
		this.send = send;
	}

	@Override
	public void taskCompleted(int code, int type) {
		if (this.send.loadingDialog.isShowing()) {
			this.send.loadingDialog.dismiss();
		}
		if (code == -1) {
			ToastUtil.show(this.send.context, R.string.network_exception);
		}
		if (code == -2) {
			ToastUtil.show(this.send.context, errorMessage);
		}
		if (code == 0) {
			// On success, errorMessage holds the fixed confirmation text set by dataReturn, so the
			// same toast call shows it.
			ToastUtil.show(this.send.context, errorMessage);
			this.send.onBackPressed();
		}
	}

	@Override
	public int dataReturn(Object result, int type) {
		int status;
		if (result == null) {
			status = -1;
		} else {
			Logger.v(Send.TAG, "result = " + result.toString());
			JSONObject jsonObject = JSON.parseObject(result.toString());
			if (jsonObject.getBooleanValue("state")) {
				status = 0;
				errorMessage = "下单成功";
			} else {
				status = -2;
				errorMessage = jsonObject.getString("msg");
			}
		}
		return status;
	}
}
