/*
 * Sends a click on the add-address screen's back control to that activity's onBackPressed, just as
 * the system back key would.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class AddAddressBackListener implements View.OnClickListener {
    final AddAddress addAddress;


    AddAddressBackListener(AddAddress addAddress) {
        this.addAddress = addAddress;
    }


    @Override
    public void onClick(View v) {
        addAddress.onBackPressed();
    }
}
