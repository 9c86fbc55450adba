/*
 * Picks the second payment option: sets goods.pageSize to 2, the value ConfirmPayListener passes
 * as the last PayRequest argument, and marks the second icon selected.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class SelectSecondPaymentListener implements View.OnClickListener {

	final Goods goods;
	final ImageView firstImage;
	final ImageView secondImage;

	SelectSecondPaymentListener(Goods goods, ImageView firstImage,
			ImageView secondImage) {

		this.goods = goods;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
	}

	@Override
	public void onClick(View v) {
		goods.pageSize = 2;
		firstImage.setImageResource(R.drawable.unselect);
		secondImage.setImageResource(R.drawable.select);
	}

}
