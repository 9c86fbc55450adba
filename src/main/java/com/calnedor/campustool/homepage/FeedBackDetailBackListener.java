/*
 * Passes a click on the feedback detail page's back button to the activity's onBackPressed, so it
 * acts like the back key.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

/**
 * 反馈详情页面返回按钮监听器
 */
class FeedBackDetailBackListener implements View.OnClickListener{

    final FeedBackDetail feedBackDetail;

    FeedBackDetailBackListener(FeedBackDetail feedBackDetail) {
        this.feedBackDetail = feedBackDetail;
    }

    @Override
    public void onClick(View v) {
        /**
         * 处理返回
         */
        feedBackDetail.onBackPressed();
    }
}
