/*
 * Loads a support item's HTML detail for SupportDetail. dataReturn keeps either the "detail"
 * string or the "msg" error and returns 0, -2, or -1 when there is no result. taskCompleted
 * dismisses the loading dialog, then either shows the error in a toast or renders the HTML in the
 * web view.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class SupportDetailDataCallback implements RequestTask.ResultCallback {
	
	final SupportDetail supportDetail;
	
	private String errorMessage;
	
	/**
	 * HTML body from the last successful response, read by taskCompleted on code 0.
	 */
	private String detailHtml;
	
	SupportDetailDataCallback(SupportDetail supportDetail) {
		this.supportDetail = supportDetail;
	}

	@Override
	public void taskCompleted(int code, int type) {
		if (this.supportDetail.loadingDialog.isShowing()) {
			this.supportDetail.loadingDialog.dismiss();
		}
		if (code == -1) {
			ToastUtil.show(this.supportDetail.context, R.string.network_exception);
		}
		if (code == -2) {
			ToastUtil.show(this.supportDetail.context, errorMessage);
		}
		if (code == 0) {
			// With a null base URL, relative links in the HTML have no page address to resolve
			// against.
			this.supportDetail.webView.loadDataWithBaseURL(null, this.detailHtml, 
					"text/html", "utf-8", null);
		}
	}

	@Override
	public int dataReturn(Object result, int type) {
		int status;
		if (result == null) {
			status = -1;
		} else {
			Logger.v(SupportDetail.TAG, "result = " + result.toString());
			JSONObject jsonObject = JSON.parseObject(result.toString());
			if (jsonObject.getBooleanValue("state")) {
				this.detailHtml = jsonObject.getString("detail");
				status = 0;
			} else {
				errorMessage = jsonObject.getString("msg");
				status = -2;
			}
		}
		return status;
	}
}
