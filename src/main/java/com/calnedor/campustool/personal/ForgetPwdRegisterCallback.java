/*
 * Handles the password-reset reply on ForgetPwd. dataReturn turns the reply into a status and
 * keeps the server msg. taskCompleted dismisses the loading dialog and shows a toast; on success
 * it returns the new credentials to Login and closes the screen.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class ForgetPwdRegisterCallback implements RequestTask.ResultCallback {
	private String message;
	final ForgetPwd owner;
	final String username;
	final String password;
	
	/**
	 * username and password are kept only to send back in the result intent.
	 */
	ForgetPwdRegisterCallback(ForgetPwd activity, String username, String password) {
		owner = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void taskCompleted(int status, int requestCode) {
		if(owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		if(-1 == status) {
			ToastUtil.show(owner.context, R.string.network_exception);
		}
		if(-2 == status) {
			ToastUtil.show(owner.context, message);
		}
		if(0 == status) {
			ToastUtil.show(owner.context, "重置成功");

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("username", username);
			bundle.putString("password", password);
			intent.setClass(owner, Login.class);
			intent.putExtras(bundle);
			// The bundle goes back under Login.RESULT_ACCOUNT with the keys "username" and
			// "password"; finish follows so the result is delivered to the caller.
			owner.setResult(Login.RESULT_ACCOUNT, intent);
			owner.finish();
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int status = 0;
		if(null == result) {
			status = -1; 
		} else {
			Logger.v(ForgetPwd.TAG, "register result = " + result);
			JSONObject json = JSON.parseObject(result.toString());
			// A true state leaves status at 0 and message unset, since success shows a fixed
			// toast.
			if(json.getBooleanValue("state")) {
			} else {
				status = -2; 
				message = json.getString("msg");
			}
		}
		return status;
	}

}
