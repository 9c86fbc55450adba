/*
 * Saves both typed prices into the popup, where an empty field becomes -1, and reports them with
 * type 0 to the listener before closing. The exception is when both prices are set and the high
 * one is below the low one, e.g. 50 to 20; that shows an error and leaves the popup open.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

import com.calnedor.campustool.R;
import com.telribex.net.ToastUtil;

class PriceConfirmListener implements View.OnClickListener {
	final GoodsPricePopup popup;
	PriceConfirmListener(GoodsPricePopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.lowPrice = popup.getLowPrice();
		popup.highPrice = popup.getHighPrice();
		if (popup.lowPrice >= 0 && popup.highPrice >= 0 && popup.highPrice < popup.lowPrice) {
			ToastUtil.show(popup.context, R.string.custom_price_error);
			return;
		}
		if (popup.itemClickListener != null)
			popup.itemClickListener.itemClick(0, popup.lowPrice, popup.highPrice, popup.viewType);
		popup.dismiss();
	}
}
