/*
 * Forwards any click on its view to ForgetPwd.onBackPressed, acting like the back key.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class ForgetPwdBackListener implements View.OnClickListener {
	final ForgetPwd owner;
	
	ForgetPwdBackListener(ForgetPwd activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
