/*
 * Routes the feedback editor's back button to the activity's own back handling, so the button and
 * the back key behave alike.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

/**
 * 反馈发表页面返回按钮监听器
 */
class EditFeedBackBackListener implements View.OnClickListener{

    final EditFeedBack editFeedBack;

    EditFeedBackBackListener(EditFeedBack editFeedBack) {
        this.editFeedBack = editFeedBack;
    }

    @Override
    public void onClick(View v) {
        /**
         * 处理返回
         */
        editFeedBack.onBackPressed();
    }
}
