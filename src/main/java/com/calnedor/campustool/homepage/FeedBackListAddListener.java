/*
 * Guards the feedback list's add button behind login. Without a login it shows the login dialog;
 * otherwise it opens the feedback editor and waits for a result.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.view.View;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.d.LoginClickListener;

/**
 * 反馈列表页面添加按钮监听器
 */
class FeedBackListAddListener implements View.OnClickListener {

    final FeedBackList feedBackList;

    FeedBackListAddListener(FeedBackList feedBackList) {
        this.feedBackList = feedBackList;
    }

    @Override
    public void onClick(View v) {
        /**
         * 未登录时提示登录,否则进入反馈发表页面
         */
        if (!CampusToolApplication.isLoggedIn){
            new LoginClickListener(feedBackList.context).showDialog();
        }else{
            Intent intent = new Intent();
            intent.setClass(feedBackList, EditFeedBack.class);
            // Request code 400 is the request that EditFeedBackSubmitCallback answers with result
            // code 401 after a successful submission.
            feedBackList.startActivityForResult(intent, 400);
        }
    }
}
