/*
 * Handles the buy tap on a free-goods row. While the row's countdown says buying is not yet
 * allowed, it refuses with a toast. Otherwise it opens an AddToCartDialog with the bean passed as
 * the "data" parcelable.
 */
package com.calnedor.campustool.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calnedor.campustool.bean.FreeGoodsBean;
import com.calnedor.campustool.dialog.AddToCartDialog;
import com.telribex.net.ToastUtil;

class FreeGoodsBuyListener implements View.OnClickListener {

	final FreeGoodsAdapter adapter;
	final FreeGoodsAdapter.FreeGoodsHolder holder;
	final FreeGoodsBean bean;

	FreeGoodsBuyListener(FreeGoodsAdapter adapter,
			com.calnedor.campustool.adapter.FreeGoodsAdapter.FreeGoodsHolder holder, FreeGoodsBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Checked at tap time, so the countdown's current state decides, not its state when the
		// row was bound.
		if (!holder.countDown.isCanBuy()) {
			ToastUtil.show(this.adapter.context, "亲，时间还没到哦！");
			return;
		}
		AddToCartDialog cartDialog = new AddToCartDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", bean);
		cartDialog.setArguments(bundle);
		cartDialog.show(((FragmentActivity) this.adapter.context).getSupportFragmentManager(), "add");
	}

}
