/*
 * Submits the order once a delivery time is confirmed, passing the address, orders and merchantId
 * from the bundle to GoodsDetail.submitOrder.
 */
package com.calnedor.campustool.homepage;

import android.os.Bundle;

import com.calnedor.campustool.dialog.DeliveryTimeDialog.TimeConfirmListener;

class OrderTimeListener implements TimeConfirmListener {

    final GoodsDetail detail;
    final Bundle bundle;

    OrderTimeListener(GoodsDetail detail, Bundle bundle) {
        this.detail = detail;
        this.bundle = bundle;
    }

    @Override
    public void onTimeConfirm(String time) {
        // merchantId is sent as text; a missing key reads as 0 and is sent as "0".
        detail.submitOrder(bundle.getString("address"), bundle.getString("orders"), time,
                String.valueOf(bundle.getInt("merchantId")));
    }
}
