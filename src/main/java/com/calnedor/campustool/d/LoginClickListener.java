/*
 * A click opens the Login activity; showDialog builds a prompt whose confirm button leads to login
 * as well.
 */
package com.calnedor.campustool.d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnedor.campustool.R;
import com.calnedor.campustool.personal.Login;

/**
 * 登录按钮监听, 以及未登录时的登录提示框
 */
public class LoginClickListener implements View.OnClickListener {
	final Context context;

	public LoginClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent loginIntent = new Intent();
		loginIntent.setClass(context, Login.class);
		context.startActivity(loginIntent);
	}

	/**
	 * 提示先登录, 确定后打开登录页面
	 */
	public void showDialog() {
		AlertDialog.Builder loginDialog = new AlertDialog.Builder(context);
		loginDialog.setTitle(R.string.app_name);
		loginDialog.setMessage(R.string.login_tip);
		loginDialog.setNegativeButton(R.string.cancel, null);
		// The positive button uses the LoginClickListener from the dialog package, not this class;
		// the negative button has no listener, so it only closes the dialog.
		loginDialog.setPositiveButton(R.string.login,
				new com.calnedor.campustool.dialog.LoginClickListener(context));
		loginDialog.show();
	}
}
