/*
 * Closes the add-to-cart dialog through the fragment's dismiss when its close icon is tapped.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AddToCartDialog owner;

	CloseClickListener(AddToCartDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
