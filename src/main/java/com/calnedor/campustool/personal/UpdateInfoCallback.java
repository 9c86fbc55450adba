/*
 * Handles the reply to a profile update. dataReturn keeps the server's msg and returns 0 or -2, or
 * -1 when there is no reply. taskCompleted closes the loading dialog and shows the message. On
 * success it also reloads EditInfo's recommended list from page 1.
 */
package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class UpdateInfoCallback implements RequestTask.ResultCallback {
    final EditInfo activity;
    private String message;

    UpdateInfoCallback(EditInfo activity) {
        this.activity = activity;
    }

    // returns -1 when there is no response, -2 when the server reports a failure
    @Override
    public int dataReturn(Object data, int requestCode) {
        int result;
        if(data == null) {
            result = -1;
        } else {
            Logger.v(EditInfo.TAG, "add result = " + data.toString());
            JSONObject json = JSON.parseObject(data.toString());
            // A missing "state" counts as failure.
            if(json.getBooleanValue("state")) {
                // On success the toast also comes from the server's msg, which may be null.
                this.message = json.getString("msg");
                result = 0;
            } else {
                this.message = json.getString("msg");
                result = -2;
            }
        }

        return result;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        // The dialog is dismissed for every result code.
        if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        if(resultCode == -1) {
            ToastUtil.show(this.activity.context, R.string.network_exception);
        }

        if(resultCode == -2) {
            ToastUtil.show(this.activity.context, this.message);
        }

        if(resultCode == 0) {
            ToastUtil.show(this.activity.context, this.message);
            // pageNo is reset before loadRecommend, so the reload starts from the first page and
            // not from the last page pulled up.
            this.activity.pageNo = 1;
            this.activity.loadRecommend();
        }

    }
}
