/*
 * Sets the add-to-cart quantity field to "1" on each tap, the same as the minus button does.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class PlusClickListener implements View.OnClickListener {
	final AddToCartDialog owner;

	PlusClickListener(AddToCartDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.countEdit.setText("1");
	}
}
