/*
 * Opens the Login activity from AddToCartDialog's login prompt. It uses the owner's context, which
 * is set in onCreateView, so the prompt must be shown after the view exists.
 */
package com.calnedor.campustool.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnedor.campustool.personal.Login;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final AddToCartDialog owner;

	LoginDialogClickListener(AddToCartDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent loginIntent = new Intent();
		loginIntent.setClass(owner.context, Login.class);
		owner.context.startActivity(loginIntent);
	}
}
