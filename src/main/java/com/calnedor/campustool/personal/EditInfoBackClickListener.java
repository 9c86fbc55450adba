/*
 * Makes a clicked view act like the system back key on the EditInfo screen by calling its
 * onBackPressed.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class EditInfoBackClickListener implements View.OnClickListener {
    final EditInfo activity;

    EditInfoBackClickListener(EditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
