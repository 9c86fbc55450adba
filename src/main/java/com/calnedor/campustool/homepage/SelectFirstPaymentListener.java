/*
 * Picks the first payment option: sets goods.pageSize to 1 and swaps the two check icons to match.
 * ConfirmPayListener later passes pageSize to the PayRequest.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class SelectFirstPaymentListener implements View.OnClickListener {

	final Goods goods;
	final ImageView firstImage;
	final ImageView secondImage;

	SelectFirstPaymentListener(Goods goods, ImageView firstImage,
			ImageView secondImage) {

		this.goods = goods;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
	}

	@Override
	public void onClick(View v) {
		goods.pageSize = 1;
		firstImage.setImageResource(R.drawable.select);
		secondImage.setImageResource(R.drawable.unselect);
	}
}
