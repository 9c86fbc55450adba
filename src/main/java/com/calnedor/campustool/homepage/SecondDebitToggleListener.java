package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;

class SecondDebitToggleListener implements View.OnClickListener {

	final Goods goods;
	final ImageView checkImage;
	final TextView debitLabel;
	/** The order's debit value as the dialog opened, given back when the debit is checked again. */
	final int debitValue;

	SecondDebitToggleListener(Goods goods, ImageView checkImage,
			TextView debitLabel) {

		this.goods = goods;
		this.checkImage = checkImage;
		this.debitLabel = debitLabel;
		this.debitValue = goods.debitInfo.getDebitValue();
	}

	@Override
	public void onClick(View v) {
		// 是否选中
		if (goods.debitInfo.isUserGrowValue()) {
			// Unchecking zeroes cash and value together, so the total equals money again.
			goods.debitInfo.setIsUserGrowValue(false);
			goods.debitInfo.setDebitCash(0);
			goods.debitInfo.setDebitValue(0);
			checkImage.setImageResource(R.drawable.unselect);
			debitLabel.setVisibility(View.GONE);
			goods.debitInfo.setTotalPrice(goods.debitInfo.getMoney()
					- goods.debitInfo.getDebitCash());
		} else {
			goods.debitInfo.setIsUserGrowValue(true);
			checkImage.setImageResource(R.drawable.select);
			debitLabel.setVisibility(View.VISIBLE);
			// Float division: debitValue 300 with exchangeRate 100 gives 3.0 off. A zero divisor
			// gives no discount, and the label then shows ¥0.0.
			if (CampusToolApplication.exchangeRate != 0) {
				goods.debitInfo
						.setDebitCash((float) debitValue
								/ CampusToolApplication.exchangeRate);
			} else {

				goods.debitInfo
						.setDebitCash(0);
			}

			goods.debitInfo.setDebitValue(debitValue);
			debitLabel.setText("可抵扣：¥"
					+ goods.debitInfo.getDebitCash());
			goods.debitInfo.setTotalPrice(goods.debitInfo.getMoney()
					- goods.debitInfo.getDebitCash());
		}
	}

}
