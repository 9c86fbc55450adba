/*
 * On click, shows the login prompt to a logged-out user and otherwise sends the add-to-cart
 * request through the dialog.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

import com.calnedor.campustool.CampusToolApplication;

class AddToCartListener implements View.OnClickListener {
	final GoodsAddCartDialog dialog;

	AddToCartListener(GoodsAddCartDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (!CampusToolApplication.isLoggedIn) {
			dialog.showLoginDialog();
		} else {
			dialog.addToCart();
		}
	}
}
