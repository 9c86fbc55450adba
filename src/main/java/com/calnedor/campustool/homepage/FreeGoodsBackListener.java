/*
 * Routes a click on the free-goods page's back button to the activity's onBackPressed, just like
 * the back key.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

/**
 * 赠品优惠页面返回按钮监听器
 */
class FreeGoodsBackListener implements View.OnClickListener {

    final FreeGoods freeGoods;

    FreeGoodsBackListener(FreeGoods freeGoods) {
        this.freeGoods = freeGoods;
    }

    @Override
    public void onClick(View v) {
        /**
         * 处理返回
         */
        freeGoods.onBackPressed();
    }
}
