/*
 * Handles a tap on a paid order's cancel button. It records the row in adapter.selectedPosition
 * and then opens a confirmation dialog whose positive button sends the cancel request.
 */
package com.calnedor.campustool.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.calnedor.campustool.R;

/**
 * 取消订单点击
 *
 */
class CancelOrderListener implements android.view.View.OnClickListener {
    final OrderPaidAdapter adapter;
    final int position;

    CancelOrderListener(OrderPaidAdapter orderPaidAdapter, int index)
    {
        super();
        adapter = orderPaidAdapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // Stored before the dialog opens, so that CancelOrderCallback removes this row when the
        // cancel succeeds.
        adapter.selectedPosition = position;

        AlertDialog.Builder cancelOrderDialog = new AlertDialog.Builder(adapter.context);
        cancelOrderDialog.setTitle(R.string.order_cancel);
        cancelOrderDialog.setMessage(R.string.order_cancel_tips);
        // A null listener just closes the dialog.
        cancelOrderDialog.setNegativeButton(R.string.colse, null);
        cancelOrderDialog.setPositiveButton(R.string.confirm_cancel, new CancelConfirmListener(this));
        cancelOrderDialog.show();
    }
}
