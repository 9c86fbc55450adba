/*
 * Passes a city spinner pick to the add-address activity's onCitySelected, but only when the pick
 * differs from the position the activity already holds.
 */
package com.calnedor.campustool.personal;

import android.view.View;
import android.widget.AdapterView;

class AddAddressCityListener implements AdapterView.OnItemSelectedListener {
    final AddAddress addAddress;


    AddAddressCityListener(AddAddress addAddress) {
        this.addAddress = addAddress;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner can report the row that is already chosen, as on first layout, so comparing
        // with cityPosition keeps city handling from running again for no change.
        if (addAddress.cityPosition != position) {
            // 选择城市
            addAddress.onCitySelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
