/*
 * Closes the price popup's window when its root view, where GoodsPricePopup attaches this
 * listener, is clicked.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class PricePopupDismissListener implements View.OnClickListener {
	final GoodsPricePopup popup;

	PricePopupDismissListener(GoodsPricePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.popupWindow.dismiss();
	}
}
