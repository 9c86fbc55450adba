/*
 * Starts payment when the pay dialog is confirmed. It shows a loading dialog and sends the order
 * in detail.debitInfo to PayRequest, together with the user's id, token and the payment mode in
 * detail.pageIndex.
 */
package com.calnedor.campustool.homepage;

import android.content.DialogInterface;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.request.PayRequest;
import com.calnedor.campustool.dialog.LoadingDialog;

class PayConfirmListener implements DialogInterface.OnClickListener {

    final GoodsDetail detail;

    PayConfirmListener(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(detail.getSupportFragmentManager(), "process");
        PayRequest payRequest = new PayRequest(detail);
        // debitInfo is built by OrderCreateCallback before the pay dialog opens, so these values
        // are the ones from the last created order.
        payRequest.pay(String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
                detail.debitInfo.getOrderId(), detail.debitInfo.getTotalPrice(),
                detail.debitInfo.getDebitValue(), detail.debitInfo.getDebitCash(),
                detail.debitInfo.getThingName(), detail.pageIndex);
    }
}
