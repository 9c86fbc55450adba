/*
 * Posts today's check-in for the user through PresenterRequest. On a successful reply, the
 * server's msg text becomes the result delivered with CHECKIN_SUCCESS.
 */
package com.calnedor.campustool.request;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.bean.ApiEndpoints;

/**
 * 今天签到, 结果为服务器的提示
 */
public class CheckinRequest extends PresenterRequest {

	public CheckinRequest(ResultCallback presenter) {
		super(presenter, ResultCallback.ResultAction.CHECKIN_SUCCESS);
	}

	public void checkin(String userId, String token) {
		post(ApiEndpoints.checkin, new String[] { "userId", "token" }, new String[] { userId, token });
	}

	@Override
	Object parse(JSONObject json) {
		// On failure PresenterRequest reads the same msg field, so both outcomes show the server's
		// own wording.
		return json.getString("msg");
	}
}
