/*
 * Opens the DeliveryAddress screen from EditInfo with an explicit intent and no extras, so taps on
 * its rows do not return an address.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.view.View;

class OpenAddressClickListener implements View.OnClickListener {
    final EditInfo activity;

    OpenAddressClickListener(EditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, DeliveryAddress.class);
        this.activity.startActivity(intent);
    }
}
