/*
 * Handles the reply to a feedback submission on the EditFeedBack screen. dataReturn sets message
 * to a fixed success text or to the server's msg, then returns 0 or -2. taskCompleted shows that
 * message. On success it also hands a result back to the feedback list and closes the editor.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * 反馈发表请求回调对象
 */
class EditFeedBackSubmitCallback implements RequestTask.ResultCallback {

    final EditFeedBack editFeedBack;
    /**
     * 提示信息
     */
    private String message;

    EditFeedBackSubmitCallback(EditFeedBack editFeedBack) {
        this.editFeedBack = editFeedBack;
    }

    @Override
    public void taskCompleted(int errorCode, int requestCode) {
        /**
         * 停止加载框
         */
        if (editFeedBack.progressDialog.isShowing()) {
            editFeedBack.progressDialog.dismiss();
        }

        /**
         * 网络出错,显示错误消息
         */
        if (errorCode == -1) {
            ToastUtil.show(editFeedBack.context, R.string.network_exception);
        }

        /**
         * 提交出错,显示错误消息
         */
        if (errorCode == -2) {
            ToastUtil.show(editFeedBack.context, message);
        }

        /**
         * 提交成功,返回反馈列表
         */
        if (errorCode == 0) {
            ToastUtil.show(editFeedBack.context, message);
            // Result code 401 is set only on this success path. The editor itself is opened by
            // FeedBackListAddListener with request code 400.
            Intent intent = new Intent();
            intent.setClass(editFeedBack, FeedBackList.class);
            editFeedBack.setResult(401, intent);
            editFeedBack.finish();
        }
    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (null == result) {
            return -1;
        }

        Logger.v(EditFeedBack.TAG, "result = " + result.toString());
        JSONObject rootJson = JSON.parseObject(result.toString());
        // A missing state counts as false. The -2 path then toasts whatever msg holds, which may
        // be null.
        if (rootJson.getBooleanValue("state")) {
            message = "反馈成功";
            return 0;
        } else {
            message = rootJson.getString("msg");
            return -2;
        }
    }
}
