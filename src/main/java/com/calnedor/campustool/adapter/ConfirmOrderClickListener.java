package com.calnedor.campustool.adapter;

import android.view.View;

import com.telribex.net.Logger;

/**
 * Confirms right away with no dialog, after recording the row position. The field named context
 * holds the adapter.
 */
class ConfirmOrderClickListener implements View.OnClickListener {
	final OrderActionAdapter context;
	final int position;

	ConfirmOrderClickListener(OrderActionAdapter context, int position) {
		this.context = context;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		context.position = position;
		Logger.i("iii", "" + position);
		context.confirmOrder();
	}
}
