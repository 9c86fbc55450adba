/*
 * Handles a reply to a request made from the registration screen. The server's "msg" is read from
 * any reply and shown as a toast when the task completes. When no reply arrives, a network-error
 * toast is shown instead.
 */
package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * <p> Title:RegisterCallback</p>
 */
class RegisterCallback implements RequestTask.ResultCallback {
    private String message;
    final Register register;

    RegisterCallback(Register register) {
        this.register = register;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        // progressDialog is used with no null check, so the screen must create it before this
        // request runs.
        if (register.progressDialog.isShowing()) {
            register.progressDialog.dismiss();
        }

        if (resultCode == -1) {
            ToastUtil.show(register.context, R.string.network_exception);
        } else {
            ToastUtil.show(register.context, message);
        }
    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result == null) {
            return -1;
        } else {
            Logger.v(Register.TAG, "result = " + result);
            JSONObject jsonObject = JSON.parseObject(result.toString());
            // "msg" is read whatever "state" says, so both success and refusal end the same way,
            // with only the server's text shown.
            this.message = jsonObject.getString("msg");
        }

        return 0;
    }
}
