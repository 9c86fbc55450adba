/*
 * Handles the login reply for Login. dataReturn stores the user id, token and logged-in flag in
 * CampusToolApplication and, if the remember box is checked, saves them with the avatar path.
 * taskCompleted dismisses the dialog and shows a toast for the status; on success it raises the
 * FlagNotifier flag and leaves the screen. Status -1 means no reply and -2 means a false state,
 * which comes with its msg.
 */
package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.e.FlagNotifier;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class LoginTaskCallback implements RequestTask.ResultCallback {
	private String message;
	final Login owner;
	
	LoginTaskCallback(Login activity) {
		owner = activity;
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
			ToastUtil.show(owner.context, R.string.login_success);
			// The notifier is created and attached once per Login instance; later successes reuse
			// it.
			if (null == owner.flagNotifier) {
				owner.flagNotifier =  new FlagNotifier();
				owner.flagNotifier.attach();
			}
			owner.flagNotifier.change(true);
			owner.onBackPressed();
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int status = 0;
		if(null == result) {
			status = -1; 
		} else {
			// the response carries the session token, so it is not logged
			Logger.v(Login.TAG, "result received");
			JSONObject json = JSON.parseObject(result.toString());
			if(json.getBooleanValue("state")) {
				message = json.getString("msg");
				CampusToolApplication.userId = json.getIntValue("userId");
				CampusToolApplication.token = json.getString("token");
				CampusToolApplication.isLoggedIn = true;
				// The saved state is written only when remember is checked; the globals are set
				// either way.
				if (owner.rememberBox.getChecked()) {
					owner.saveLoginState(json.getIntValue("userId"), json.getString("token"), json.getString("img"));
				}
			} else {
				status = -2; 
				message = json.getString("msg");
			}
		}
		return status;
	}

}
