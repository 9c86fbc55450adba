/*
 * Completes a free-goods order once a delivery time is picked. It passes the address, orders and
 * merchant id from the captured Bundle, along with that time, to FreeGoods.submitOrder.
 */
package com.calnedor.campustool.homepage;

import android.os.Bundle;

import com.calnedor.campustool.dialog.DeliveryTimeDialog;

/**
 * 配送时间确认后提交订单
 */
class FreeGoodsTimeConfirmListener implements DeliveryTimeDialog.TimeConfirmListener {

    final Bundle bundle;
    final FreeGoods freeGoods;

    FreeGoodsTimeConfirmListener(FreeGoods freeGoods, Bundle bundle) {
        this.freeGoods = freeGoods;
        this.bundle = bundle;
    }

    @Override
    public void onTimeConfirm(String time) {
        // merchantId is stored as an int and sent as text, and a missing key reads as 0.
        freeGoods.submitOrder(bundle.getString("address"),
                bundle.getString("orders"), time, String.valueOf(bundle.getInt("merchantId")));
    }
}
