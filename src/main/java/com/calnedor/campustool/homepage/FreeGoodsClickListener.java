/*
 * Opens the GoodsDetail screen for the home page's current free goods item, passing its id and the
 * flag "free_goods" in the intent extras.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FreeGoodsClickListener implements android.view.View.OnClickListener {
	
	final HomePage homePage;
	
	FreeGoodsClickListener(HomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onClick(View view) {
		// Does nothing until a loaded free goods item has a non-zero id; an id of 0 also hides the
		// countdown view.
		if (this.homePage.freeGoods != null && this.homePage.freeGoods.getId() != 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", this.homePage.freeGoods.getId());
			bundle.putString("flag", "free_goods");
			intent.setClass(this.homePage.context, GoodsDetail.class);
			intent.putExtras(bundle);
			this.homePage.startActivity(intent);
		}
	}
}
