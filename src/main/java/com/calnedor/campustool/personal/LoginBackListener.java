/*
 * Forwards any click on its view to Login.onBackPressed, acting like the back key.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
	final Login owner;
	
	LoginBackListener(Login activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
