/*
 * Handles a tap on the empty-cart text: shows a prompt toast, then opens the DistributionRange
 * activity through the fragment.
 */
package com.calnedor.campustool.shopping;

import android.view.View;

import com.calnedor.campustool.R;
import com.telribex.net.ToastUtil;

/**
点击添加商品
*/
class NoGoodsClickListener implements View.OnClickListener {
	final Shopping shopping;

	NoGoodsClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.show(shopping.context, R.string.select_distribution_range_first);
		shopping.openDistributionRange();
	}
}
