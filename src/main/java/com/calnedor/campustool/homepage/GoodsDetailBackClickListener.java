/*
 * Click listener for the GoodsDetail title back button, forwarding the click to the activity's
 * onBackPressed.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

class GoodsDetailBackClickListener implements View.OnClickListener {

    final GoodsDetail detail;

    GoodsDetailBackClickListener(GoodsDetail detail) {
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
