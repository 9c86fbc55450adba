/*
 * Empties the EditInfo screen's userInfo items and then saves. Clearing comes first so that
 * saveUserInfo works on the emptied items.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final EditInfo activity;

    ResetClickListener(EditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.userInfo.items.clear();
        this.activity.saveUserInfo();
    }
}
