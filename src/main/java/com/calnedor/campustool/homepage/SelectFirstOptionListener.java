/*
 * On click sets freeGoods.pageCount to 2 and shows the second image as selected and the first as
 * unselected.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class SelectFirstOptionListener implements View.OnClickListener {

	final FreeGoods freeGoods;
	final ImageView firstImage;
	final ImageView secondImage;

	SelectFirstOptionListener(FreeGoods freeGoods, ImageView firstImage,
			ImageView secondImage) {

		this.freeGoods = freeGoods;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
	}

	@Override
	public void onClick(View v) {
		// Each click writes the same value, so repeated taps change nothing further.
		freeGoods.pageCount = 2;
		firstImage.setImageResource(R.drawable.unselect);
		secondImage.setImageResource(R.drawable.select);
	}

}
