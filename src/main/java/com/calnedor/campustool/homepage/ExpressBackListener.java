/*
 * Sends the express list page's back button through the activity's own back handling, as if the
 * back key were pressed.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

/**
 * 快递代取列表页面返回按钮监听器
 */
class ExpressBackListener implements View.OnClickListener {

    final Express express;

    ExpressBackListener(Express express) {
        this.express = express;
    }

    @Override
    public void onClick(View v) {
        /**
         * 处理返回
         */
        express.onBackPressed();
    }
}
