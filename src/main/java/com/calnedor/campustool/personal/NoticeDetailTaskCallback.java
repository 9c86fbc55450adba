/*
 * Fills NoticeDetail from its reply. dataReturn keeps the title and content, or the server msg on
 * a false state. taskCompleted dismisses the dialog, then either shows an error toast or puts the
 * title in the title bar and renders the content.
 */
package com.calnedor.campustool.personal;

import android.text.Html;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class NoticeDetailTaskCallback implements RequestTask.ResultCallback {
	private String message;
	private String content;
	private String title;
	final NoticeDetail owner;
	
	NoticeDetailTaskCallback(NoticeDetail activity) {
		owner = activity;
	}

	@Override
	public void taskCompleted(int status, int requestCode) {
		if(owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		if(-1 == status) {
			ToastUtil.show(owner.context, R.string.network_exception);
		}
		if(-2 == status) {
			ToastUtil.show(owner.context, message);
		}
		if(0 == status) {
			owner.titleBar.setTitleText(title);
			// The content is parsed as HTML, so any markup in it is shown formatted rather than as
			// plain text.
			owner.contentView.setText(Html.fromHtml(content));
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int status = 0;
		if(null == result) {
			status = -1; 
		} else {
			Logger.v(NoticeDetail.TAG, "result = " + result.toString());
			JSONObject json = JSON.parseObject(result.toString());
			// title and content are set only on a true state; on failure they keep their earlier
			// values.
			if(json.getBooleanValue("state")) {
				content = json.getString("content");
				title = json.getString("title");
			} else {
				status = -2; 
				message = json.getString("msg");
			}
		}
		return status;
	}

}
