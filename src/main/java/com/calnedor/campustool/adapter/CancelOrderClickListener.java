/*
 * Opens a confirmation dialog for cancelling one order row. The row position is copied into the
 * adapter first, so the dialog's positive button later cancels that row through the adapter.
 */
package com.calnedor.campustool.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.calnedor.campustool.R;

class CancelOrderClickListener implements View.OnClickListener {
	final OrderActionAdapter adapter;
	final int position;

	CancelOrderClickListener(OrderActionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// cancelOrder reads adapter.position, not this listener's own field.
		adapter.position = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setTitle(R.string.order_cancel);
		builder.setMessage(R.string.order_cancel_tips);
		builder.setNegativeButton(R.string.colse, null);
		builder.setPositiveButton(R.string.confirm_cancel,
				new CancelOrderDialogListener(this));
		builder.show();
	}
}
