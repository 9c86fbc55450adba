/*
 * Opens the add-address screen from the delivery-address list and waits for its result.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.view.View;

class DeliveryAddressAddListener implements View.OnClickListener {
    final DeliveryAddress deliveryAddress;


    DeliveryAddressAddListener(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }


    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(deliveryAddress.context, AddAddress.class);
        // Request code 1110 marks this launch for the activity's result handling; the add-address
        // save sends back code 1111 with an "address" extra.
        deliveryAddress.startActivityForResult(i, 1110);
    }
}
