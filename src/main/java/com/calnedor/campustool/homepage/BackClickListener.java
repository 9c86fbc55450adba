/*
 * Forwards a click to the Goods activity's onBackPressed, so the view behaves like the back key.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final Goods goods;

	BackClickListener(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		goods.onBackPressed();
	}
}
