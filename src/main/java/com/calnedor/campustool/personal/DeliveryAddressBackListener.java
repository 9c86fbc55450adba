/*
 * Sends a click on the delivery-address screen's back control to that activity's onBackPressed.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class DeliveryAddressBackListener implements View.OnClickListener {
    final DeliveryAddress deliveryAddress;


    DeliveryAddressBackListener(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }


    @Override
    public void onClick(View v) {
        deliveryAddress.onBackPressed();
    }
}
