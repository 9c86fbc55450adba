package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;

class SelectOptionListener implements View.OnClickListener {
	final FreeGoods goodsActivity;
	final ImageView selectedIcon;
	final ImageView unselectedIcon;

	SelectOptionListener(FreeGoods goodsActivity, ImageView selectedIcon, ImageView unselectedIcon) {
		this.goodsActivity = goodsActivity;
		this.selectedIcon = selectedIcon;
		this.unselectedIcon = unselectedIcon;
	}

	@Override
	public void onClick(View v) {
		// Stores the first payment option in goodsActivity.pageCount and marks selectedIcon as
		// chosen and unselectedIcon as not chosen.
		goodsActivity.pageCount = 1;
		selectedIcon.setImageResource(R.drawable.select);
		unselectedIcon.setImageResource(R.drawable.unselect);
	}
}
