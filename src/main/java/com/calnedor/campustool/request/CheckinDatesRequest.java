/*
 * Asks the server for the user's check-in dates through the shared PresenterRequest POST. On
 * success, the reply's dates array goes to the presenter under the CHECKIN_DATES action.
 */
package com.calnedor.campustool.request;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.bean.ApiEndpoints;

/**
 * 获取已签到的日期, 结果为yyyy-MM-dd格式日期的JSONArray
 */
public class CheckinDatesRequest extends PresenterRequest {

	public CheckinDatesRequest(ResultCallback presenter) {
		super(presenter, ResultCallback.ResultAction.CHECKIN_DATES);
	}

	public void get(String userId, String token) {
		post(ApiEndpoints.checkinDates, new String[] { "userId", "token" }, new String[] { userId, token });
	}

	@Override
	Object parse(JSONObject json) {
		return json.getJSONArray("dates");
	}
}
