/*
 * Handles the reply to a registration submit. An accepted reply, with "state" true, shows a
 * success toast, returns the username and password to the login screen as the activity result and
 * closes the registration screen. A refused reply shows the server's "msg", and no reply shows a
 * network-error toast.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class RegisterSubmitCallback implements RequestTask.ResultCallback {
    private String message;
    final Register register;
    /**
     * Kept from the moment of submission so the login screen gets the same credentials back
     * without asking for them again.
     */
    final String username;
    final String password;


    RegisterSubmitCallback(Register register,
                           final String username,
                           final String password) {
        this.register = register;
        this.username = username;
        this.password = password;
    }


    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        // progressDialog is used with no null check, so the registration screen must create it
        // before submitting.
        if (register.progressDialog.isShowing()) {
            register.progressDialog.dismiss();
        }

        if (resultCode == -1) {
            ToastUtil.show(register.context, R.string.network_exception);
        }

        if (resultCode == -2) {
            ToastUtil.show(register.context, message);
        }

        if (resultCode == 0) {   // 注册成功
            ToastUtil.show(register.context, R.string.register_success);
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("password", password);
            i.setClass(register, Login.class);
            i.putExtras(bundle);
            // The bundle travels with result code Login.RESULT_ACCOUNT; setResult must run before
            // finish() or the caller never receives it.
            register.setResult(Login.RESULT_ACCOUNT, i);
            register.finish();
        }
    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result == null) {
            return -1;
        }

        Logger.v(Register.TAG, "register result = " + result);
        // parse result of json format
        JSONObject json = JSON.parseObject(result.toString());
        // getBooleanValue gives false for a missing "state", so a reply without it counts as
        // refused and returns -2.
        boolean status = json.getBooleanValue("state");

        if (status) {
            return 0;
        } else {
            this.message = json.getString("msg");
            return -2;
        }
    }
}
