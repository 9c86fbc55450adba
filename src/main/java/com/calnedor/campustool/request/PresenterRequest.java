/*
 * Base for requests that post parallel name/value arrays to baseUrl plus an endpoint and report to
 * a presenter under a fixed action. RequestTask first calls dataReturn with the raw reply, which
 * stores either the subclass's parse result or the server message and returns a code.
 * taskCompleted then turns that code into exactly one presenter call. The result and message
 * fields carry state between those two callbacks.
 */
package com.calnedor.campustool.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.ResultCallback;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

/**
 * 向服务器POST一个请求, 把结果交给presenter: 成功时success, 失败时tip
 */
abstract class PresenterRequest implements RequestTask.ResultCallback {
	static final String TAG = PresenterRequest.class.getSimpleName();

	final ResultCallback presenter;
	private final ResultCallback.ResultAction action;
	private Object result;
	private String message;

	PresenterRequest(ResultCallback presenter, ResultCallback.ResultAction action) {
		this.presenter = presenter;
		this.action = action;
	}

	void post(String endpoint, String[] params, String[] values) {
		RequestTask request = new RequestTask();
		request.setUrl(com.calnedor.campustool.bean.ApiEndpoints.baseUrl + endpoint);
		request.setParams(params);
		request.setValues(values);
		request.setRequestCode(0);
		request.setResultCallBack(this);
		request.requestService(2);
	}

	/**
	 * 从成功的回复中取出交给presenter的结果
	 */
	abstract Object parse(JSONObject json);

	@Override
	public int dataReturn(Object data, int requestCode) {
		// A null reply becomes -1, which is reported as a network exception.
		if (null == data) {
			return -1;
		}
		Logger.v(TAG, action + " result = " + data.toString());
		JSONObject json = JSON.parseObject(data.toString());
		// getBooleanValue treats a missing state as false, so a reply without state counts as a
		// failure carrying its msg.
		if (!json.getBooleanValue("state")) {
			message = json.getString("msg");
			return -2;
		}
		result = parse(json);
		return 0;
	}

	@Override
	public void taskCompleted(int resultCode, int requestCode) {
		switch (resultCode) {
		case -1:
			presenter.tip(R.string.network_exception, action);
			break;
		case -2:
			presenter.tip(message, action);
			break;
		// Only 0, returned after a successful parse, reaches this branch.
		default:
			presenter.success(result, action);
			break;
		}
	}
}
