/*
 * Closes the add-to-cart dialog when the view this listener is attached to is clicked.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class AddCartCloseListener implements View.OnClickListener {
	final GoodsAddCartDialog dialog;

	AddCartCloseListener(GoodsAddCartDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
