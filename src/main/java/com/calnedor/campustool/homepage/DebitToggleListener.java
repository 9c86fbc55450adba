/*
 * Toggles the isUserGrowValue flag on freeGoods.debitInfo at each click. Each toggle recomputes
 * debit cash, debit value and total price, and swaps the check icon and the visibility of the
 * discount label to match.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;

class DebitToggleListener implements View.OnClickListener {

	final FreeGoods freeGoods;
	final ImageView checkImage;
	final TextView debitLabel;
	/** The order's debit value as the dialog opened, given back when the debit is checked again. */
	final int debitValue;

	DebitToggleListener(FreeGoods freeGoods, ImageView checkImage,
			TextView debitLabel) {

		this.freeGoods = freeGoods;
		this.checkImage = checkImage;
		this.debitLabel = debitLabel;
		// Read once here, before any click, because unchecking writes 0 into the order's debit
		// value and a later recheck needs the earlier amount.
		this.debitValue = freeGoods.debitInfo.getDebitValue();
	}

	@Override
	public void onClick(View v) {
		// 点击按钮是否选中
		if (freeGoods.debitInfo.isUserGrowValue()) {
			freeGoods.debitInfo.setIsUserGrowValue(false);
			freeGoods.debitInfo.setDebitCash(0);
			freeGoods.debitInfo.setDebitValue(0);
			checkImage.setImageResource(R.drawable.unselect);
			debitLabel.setVisibility(View.GONE);
			// Runs after cash is set to 0, so the total falls back to the full money, e.g. 20.0
			// stays 20.0.
			freeGoods.debitInfo.setTotalPrice(freeGoods.debitInfo.getMoney()
					- freeGoods.debitInfo.getDebitCash());

		} else {
			freeGoods.debitInfo.setIsUserGrowValue(true);
			checkImage.setImageResource(R.drawable.select);
			debitLabel.setVisibility(View.VISIBLE);
			// 避免除以0
			if (CampusToolApplication.exchangeRate != 0) {
				// The float cast keeps fractions: debitValue 250 with exchangeRate 100 gives 2.5, not
				// 2, and the total becomes money minus 2.5.
				freeGoods.debitInfo.setDebitCash((float) debitValue / CampusToolApplication.exchangeRate);
			} else {
				freeGoods.debitInfo.setDebitCash(0);
			}
			freeGoods.debitInfo.setDebitValue(debitValue);
			debitLabel.setText("可抵扣：¥"
					+ freeGoods.debitInfo.getDebitCash());
			// Cash is set above before this reads it: with money 20, debitValue 300 and rate 100,
			// cash is 3.0 and the total becomes 17.0.
			freeGoods.debitInfo.setTotalPrice(freeGoods.debitInfo.getMoney()
					- freeGoods.debitInfo.getDebitCash());
		}
	}
}
