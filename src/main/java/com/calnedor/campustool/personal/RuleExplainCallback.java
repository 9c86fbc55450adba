package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class RuleExplainCallback implements RequestTask.ResultCallback {
    final RuleExplain ruleExplain;
    private String message;

    RuleExplainCallback(RuleExplain ruleExplain) {
        this.ruleExplain = ruleExplain;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        // The dialog may never have been created, so it is checked for null before dismissing.
        if (ruleExplain.progressDialog != null && ruleExplain.progressDialog.isShowing()) {
            ruleExplain.progressDialog.dismiss();
        }

        if (resultCode == -1) {
            ToastUtil.show(ruleExplain.context, R.string.network_exception);
        }

        if (resultCode == -2) {
            ToastUtil.show(ruleExplain.context, message);
        }

        if (resultCode == 0) {
            ToastUtil.show(ruleExplain.context, message);
            // ruleHtml is passed as the page content with MIME type text/html, so the "rule" field must
            // hold HTML markup. With a null base URL, relative links in it have nothing to resolve
            // against.
            ruleExplain.webView.loadDataWithBaseURL(null, ruleExplain.ruleHtml, "text/html", "utf-8", null);
        }
    }

    /**
     * Returns -1 for no response, -2 when "state" is false or missing, and 0 when accepted. Only 0
     * fills ruleHtml.
     */
    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result == null) {
            return -1;
        } else {
            Logger.v(RuleExplain.TAG, "add result = " + result.toString());
            JSONObject json = JSON.parseObject(result.toString());
            boolean status = json.getBooleanValue("state");

            if (status) {
                message = json.getString("msg");
                ruleExplain.ruleHtml = json.getString("rule");
            } else {
                message = json.getString("msg");
                return -2;
            }
        }

        return 0;
    }
}
