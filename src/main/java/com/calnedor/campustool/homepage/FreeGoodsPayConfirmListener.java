/*
 * Starts payment for a free-goods order once the user confirms the dialog. It shows a loading
 * dialog, then passes PayRequest.pay the logged-in user's id and token, the order fields held in
 * freeGoods.debitInfo, and freeGoods.pageCount.
 */
package com.calnedor.campustool.homepage;

import android.content.DialogInterface;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.request.PayRequest;
import com.calnedor.campustool.dialog.LoadingDialog;

/**
 * 赠品订单支付确认监听器
 */
class FreeGoodsPayConfirmListener implements DialogInterface.OnClickListener {

    final FreeGoods freeGoods;

    FreeGoodsPayConfirmListener(FreeGoods freeGoods) {
        this.freeGoods = freeGoods;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is a new LoadingDialog shown under the tag process, and it is not stored on
        // freeGoods.
        new LoadingDialog().show(freeGoods.getSupportFragmentManager(), "process");
        PayRequest request = new PayRequest(freeGoods);
        request.pay(String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, freeGoods.debitInfo.getOrderId(),
                freeGoods.debitInfo.getTotalPrice(), freeGoods.debitInfo.getDebitValue(),
                freeGoods.debitInfo.getDebitCash(), freeGoods.debitInfo.getThingName(), freeGoods.pageCount);
    }
}
