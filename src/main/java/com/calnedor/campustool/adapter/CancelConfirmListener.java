/*
 * Runs when the user confirms the cancel-order dialog, and asks the adapter to send the cancel
 * request through the CancelOrderListener that opened the dialog.
 */
package com.calnedor.campustool.adapter;

import android.content.DialogInterface;

/**
 * 确认取消
 *
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
    final CancelOrderListener listener;

    CancelConfirmListener(CancelOrderListener cancelOrderListener)
    {
        super();
        listener = cancelOrderListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 发送请求
        listener.adapter.sendOrderRequest();
    }
}
