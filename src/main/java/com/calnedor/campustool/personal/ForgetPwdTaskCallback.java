/*
 * Handles a ForgetPwd request whose reply only needs its msg shown. Any reply sets message from
 * "msg", whatever its state. taskCompleted dismisses the dialog and shows either the network error
 * or that message.
 */
package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class ForgetPwdTaskCallback implements RequestTask.ResultCallback {
	private String message;
	final ForgetPwd owner;
	
	ForgetPwdTaskCallback(ForgetPwd activity) {
		owner = activity;
	}

	@Override
	public void taskCompleted(int status, int requestCode) {
		if(owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		if(-1 == status) {
			ToastUtil.show(owner.context, R.string.network_exception);
		} else {
			ToastUtil.show(owner.context, message);
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		// Only -1 (no reply) and 0 come out of here; a false state still gives 0.
		int status = 0;
		if(null == result) {
			status = -1; 
		} else {
			Logger.v(ForgetPwd.TAG, "result = " + result);
			JSONObject json = JSON.parseObject(result.toString());
			message = json.getString("msg");
		}
		return status;
	}

}
