package com.calnedor.campustool.homepage;

import android.os.Bundle;

import com.calnedor.campustool.dialog.DeliveryTimeDialog.TimeConfirmListener;

class ServiceTimeListener implements TimeConfirmListener {

    final GoodsDetail detail;
    final Bundle bundle;

    ServiceTimeListener(GoodsDetail detail, Bundle bundle) {
        this.detail = detail;
        this.bundle = bundle;
    }

    /**
     * Works the same as OrderTimeListener. A missing merchantId in the bundle reads as 0.
     */
    @Override
    public void onTimeConfirm(String time) {
        detail.submitOrder(bundle.getString("address"), bundle.getString("orders"), time,
                String.valueOf(bundle.getInt("merchantId")));
    }
}
