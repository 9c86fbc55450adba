package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * <p> Title:AboutUsCallback</p>
 */
class AboutUsCallback implements RequestTask.ResultCallback {
    private String message;
    final AboutUs aboutUs;

    AboutUsCallback(AboutUs aboutUs) {
        this.aboutUs = aboutUs;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        // The dialog may never have been created, so it is checked for null before dismissing.
        if (aboutUs.loadingDialog != null && aboutUs.loadingDialog.isShowing()) {
            aboutUs.loadingDialog.dismiss();
        }

        if (resultCode == -1) {
            ToastUtil.show(aboutUs.context, R.string.network_exception);
        }

        if (resultCode == -2) {
            ToastUtil.show(aboutUs.context, message);
        }

        if (resultCode == 0) {
            ToastUtil.show(aboutUs.context, message);
            // aboutHtml is passed as the page content with MIME type text/html, so the "about"
            // field must hold HTML markup. With a null base URL, relative links in it have nothing
            // to resolve against.
            aboutUs.webView.loadDataWithBaseURL(null, aboutUs.aboutHtml, "text/html", "utf-8", null);
        }
    }

    /**
     * Returns -1 for no response, -2 when "state" is false or missing, and 0 when accepted. Only 0
     * fills aboutHtml.
     */
    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result == null) {
            return -1;
        } else {
            Logger.v(AboutUs.TAG, "add result = " + result.toString());
            JSONObject json = JSON.parseObject(result.toString());
            boolean status = json.getBooleanValue("state");

            if (status) {
                message = json.getString("msg");
                aboutUs.aboutHtml = json.getString("about");
            } else {
                message = json.getString("msg");
                return -2;
            }
        }

        return 0;
    }
}
