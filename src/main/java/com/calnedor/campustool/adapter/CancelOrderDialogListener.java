/*
 * Positive-button handler of the cancel dialog: it ignores the dialog and button arguments and
 * calls cancelOrder on the adapter held by the click listener that created it.
 */
package com.calnedor.campustool.adapter;

import android.content.DialogInterface;

class CancelOrderDialogListener implements DialogInterface.OnClickListener {

	final CancelOrderClickListener cancelOrderClickListener;

	CancelOrderDialogListener(
			CancelOrderClickListener cancelOrderClickListener) {
		this.cancelOrderClickListener = cancelOrderClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		cancelOrderClickListener.adapter.cancelOrder();
	}
}
