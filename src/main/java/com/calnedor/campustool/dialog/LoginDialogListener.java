/*
 * Opens the login screen when the login button of GoodsAddCartDialog's prompt is pressed. The
 * screen is started from the add-to-cart dialog's stored context, not from the prompt passed in as
 * a parameter.
 */
package com.calnedor.campustool.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnedor.campustool.personal.Login;

class LoginDialogListener implements DialogInterface.OnClickListener {
	final GoodsAddCartDialog dialog;

	LoginDialogListener(GoodsAddCartDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(this.dialog.context, Login.class);
		this.dialog.context.startActivity(intent);
	}
}
