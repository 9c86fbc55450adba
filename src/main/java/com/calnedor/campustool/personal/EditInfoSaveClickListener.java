package com.calnedor.campustool.personal;

import android.view.View;

class EditInfoSaveClickListener implements View.OnClickListener {
    final EditInfo activity;

    EditInfoSaveClickListener(EditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Old items are cleared so the reload doesn't add to them.
        this.activity.userInfo.items.clear();
        this.activity.saveUserInfo();
    }
}
