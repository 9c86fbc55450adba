package com.calnedor.campustool.homepage;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final GoodsDetail detail;

    BackClickListener2(GoodsDetail detail) {
        this.detail = detail;
    }

    /**
     * The title back button acts exactly like the system back key.
     */
    @Override
    public void onClick(View v) {
        detail.onBackPressed();
    }
}
