/*
 * A dialog button listener that opens the Login activity from the given context. It ignores which
 * button was pressed, so it acts the same on any button it is attached to.
 */
package com.calnedor.campustool.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calnedor.campustool.personal.Login;

public final class LoginClickListener implements DialogInterface.OnClickListener {
	final Context context;

	public LoginClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent loginIntent = new Intent();
		loginIntent.setClass(context, Login.class);
		context.startActivity(loginIntent);
	}
}
