/*
 * Reports a completed share for the user by posting userId and token to the share endpoint. The
 * reply goes to a ResultHandler built around this request, which holds the presenter for it.
 */
package com.calnedor.campustool.request;

import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.telribex.net.RequestTask;

/**
 * 报告一次成功的分享, 服务器给予成长值奖励. 成功时不提示
 */
public class ShareRequest {
	static final String TAG = ShareRequest.class.getSimpleName();

	final ResultCallback presenter;

	public ShareRequest(ResultCallback presenter) {
		this.presenter = presenter;
	}

	public void shareSuccess(String userId, String token) {
		RequestTask request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.share);
		request.setParams(new String[] { "userId", "token" });
		request.setValues(new String[] { userId, token });
		request.setRequestCode(0);
		request.setResultCallBack(new ResultHandler(this));
		request.requestService(2);
	}
}
