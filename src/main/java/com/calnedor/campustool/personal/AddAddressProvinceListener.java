/*
 * Passes a province spinner pick to the add-address activity's onProvinceSelected, but only when
 * it differs from the position the activity already holds.
 */
package com.calnedor.campustool.personal;

import android.view.View;
import android.widget.AdapterView;

class AddAddressProvinceListener implements AdapterView.OnItemSelectedListener {
    final AddAddress addAddress;


    AddAddressProvinceListener(AddAddress addAddress) {
        this.addAddress = addAddress;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner can report the row that is already chosen, as on first layout, so comparing
        // with provincePosition keeps province handling from running again for no change.
        if (addAddress.provincePosition != position) {
            // 选择省份
            addAddress.onProvinceSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
