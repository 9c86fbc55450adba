/*
 * Opens the Send screen when any row of the express list is tapped. The position and id are
 * ignored, so every row leads to the same screen.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 快递代取列表分类项点击监听器
 */
class ExpressItemClickListener implements AdapterView.OnItemClickListener {

    final Express express;

    ExpressItemClickListener(Express express) {
        this.express = express;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * 进入快递发送页面
         */
        Intent send = new Intent();
        send.setClass(express.context, Send.class);
        express.startActivity(send);
    }
}
