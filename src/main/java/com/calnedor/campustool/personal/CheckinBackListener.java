/*
 * Sends a click on the check-in screen's back control to that activity's onBackPressed.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class CheckinBackListener implements View.OnClickListener {
    final Checkin checkin;


    CheckinBackListener(Checkin checkin) {
        this.checkin = checkin;
    }


    @Override
    public void onClick(View v) {
        checkin.onBackPressed();
    }
}
