/*
 * Fetches the feedback page's notice text and support contact details and shows them on the
 * EditFeedBack screen. dataReturn stores the three values in fields. taskCompleted branches on the
 * codes dataReturn returns and writes those values into the labels on code 0.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * 反馈信息获取的请求回调对象
 */
class EditFeedBackInfoCallback implements RequestTask.ResultCallback {

    final EditFeedBack editFeedBack;
    /**
     * 公告信息
     */
    private String notice;

    /**
     * 客服联系QQ
     */
    private String qq;

    /**
     * 客服联系电话
     */
    private String phone;

    EditFeedBackInfoCallback(EditFeedBack editFeedBack) {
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
         * 获取数据执行成功,绑定或者重新绑定到数据
         */
        if (errorCode == 0) {
            // Code -2 has no branch here, so a false state only closes the dialog. A key missing
            // from the reply leaves its field null, and string concatenation then shows the text
            // null after the label prefix.
            editFeedBack.noticeText.setText(notice);
            editFeedBack.qqText.setText("联系  QQ：" + qq);
            editFeedBack.phoneText.setText("客服  电话：" + phone);
        }
    }

    /**
     * A non-null response returns 0 when state is true, with the three fields set, and -2
     * otherwise, which leaves the labels as they are.
     */
    @Override
    public int dataReturn(Object result, int requestCode) {
        if (null == result) {
            return -1;
        }

        Logger.v(EditFeedBack.TAG, "result = " + result.toString());
        JSONObject rootJson = JSON.parseObject(result.toString());
        if (rootJson.getBooleanValue("state")) {
            notice = rootJson.getString("notice");
            qq = rootJson.getString("qq");
            phone = rootJson.getString("phone");
        } else {
            return -2;
        }
        return 0;
    }
}
