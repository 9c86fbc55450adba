/*
 * Handles the reply to the comment request. dataReturn returns -1 for a null result; otherwise it
 * keeps the JSON "msg" and returns 0 when "state" is true, or -2 when it is not. taskCompleted
 * hides the loading dialog and toasts the network error or the kept message.
 */
package com.calnedor.campustool.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class CommentResultCallback implements RequestTask.ResultCallback {
    final OrderCommentDialog dialog;

    CommentResultCallback(OrderCommentDialog dialog) {
        this.dialog = dialog;
    }

    private String message;

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        if (dialog.processDialog != null && dialog.processDialog.isShowing())
            dialog.processDialog.dismiss();
        if (resultCode == -1) {
            ToastUtil.show(dialog.getActivity(), R.string.network_exception);
        }
        if (resultCode == -2) {
            ToastUtil.show(dialog.getActivity(), message);
        }
        if (resultCode == 0 ) {
            ToastUtil.show(dialog.getActivity(), message);
            // The static listener is called without a null check, so
            // OrderCommentDialog.SetDataChange must have set it before a successful reply arrives.
            // The dialog closes after the listener is notified.
            OrderCommentDialog.listener.notifySuccess();
            dialog.dismiss();
        }
    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result != null) {
            Logger.v("OrderCommentDialog", "add result = " + result.toString());
            JSONObject json = JSON.parseObject(result.toString());
            if (json.getBooleanValue("state")) {
                message = json.getString("msg");
                return 0;
            } else {
                message = json.getString("msg");
                return -2;
            }
        } else {
            return -1;
        }
    }
}
