/*
 * Opens MainActivity from the Goods activity with a plain explicit Intent; this listener does not
 * finish the Goods activity.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.view.View;

import com.calnedor.campustool.MainActivity;

class HomeClickListener implements View.OnClickListener {

	final Goods goods;

	HomeClickListener(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		goods.startActivity(new Intent()
				.setClass(goods, MainActivity.class));

	}

}
