/*
 * Handles a sort-option tap in GoodsPricePopup. It stores the option's "type" and the current
 * price bounds, then either shows an error toast and stays open, or notifies the listener and
 * dismisses.
 */
package com.calnedor.campustool.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.calnedor.campustool.R;
import com.telribex.net.ToastUtil;

class CustomPriceItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsPricePopup owner;

	CustomPriceItemClickListener(GoodsPricePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.viewType = Integer.valueOf(owner.sortOptions.get(position)
				.get("type"));
		owner.lowPrice = owner.getLowPrice();
		owner.highPrice = owner.getHighPrice();
		// A negative bound skips the check, so 50 and 20 are rejected while -1 and 20 pass.
		if (owner.lowPrice >= 0 && owner.highPrice >= 0 && owner.highPrice < owner.lowPrice) {
			ToastUtil.show(owner.context, R.string.custom_price_error);
		} else {
			if (owner.itemClickListener != null) {
				owner.itemClickListener.itemClick(position, owner.lowPrice, owner.highPrice, owner.viewType);
			}
			owner.dismiss();
		}
	}
}
