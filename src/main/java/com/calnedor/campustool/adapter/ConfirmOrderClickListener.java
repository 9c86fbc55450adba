package com.calnedor.campustool.adapter;

import android.view.View;

import com.telribex.net.Logger;

/**
 * Confirms right away with no dialog, after recording the row position.
 */
class ConfirmOrderClickListener implements View.OnClickListener {
	final OrderActionAdapter adapter;
	final int position;

	ConfirmOrderClickListener(OrderActionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.position = position;
		Logger.i("iii", "" + position);
		adapter.confirmOrder();
	}
}
