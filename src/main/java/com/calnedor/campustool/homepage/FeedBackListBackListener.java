/*
 * Hands a click on the feedback list's back button to the activity's onBackPressed, the same path
 * the back key takes.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

/**
 * 反馈列表页面返回按钮监听器
 */
class FeedBackListBackListener implements View.OnClickListener{

    final FeedBackList feedBackList;

    FeedBackListBackListener(FeedBackList feedBackList) {
        this.feedBackList = feedBackList;
    }

    @Override
    public void onClick(View v) {
        /**
         * 处理返回
         */
        feedBackList.onBackPressed();
    }
}
