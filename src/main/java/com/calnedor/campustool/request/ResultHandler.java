/*
 * Turns a share request's raw reply into a result code and shows a tip on failure. dataReturn
 * returns -1 for a null reply, 1 when the JSON "state" is true, and -2 when it is false, keeping
 * "msg" in message. taskCompleted then reads that code, so message must be set by dataReturn
 * before taskCompleted runs.
 */
package com.calnedor.campustool.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

class ResultHandler implements RequestTask.ResultCallback {
	
	final ShareRequest host;
	
	private String message;

	ResultHandler(ShareRequest host) {
		this.host = host;
	}

	@Override
	public int dataReturn(Object resultData, int request_code) {
		int result = -1;
		if (null == resultData) {
			result = -1;
		} else {
			Logger.v(ShareRequest.TAG, "result = " + resultData.toString());
			JSONObject json = JSON.parseObject(resultData.toString());
			// getBoolean returns a Boolean that is unboxed here, so the reply must contain
			// "state".
			if (json.getBoolean("state")) {
				result = 1;
			} else {
				message = json.getString("msg");
				result = -2;
			}
		}
		return result;
	}

	@Override
	public void taskCompleted(int result, int request_code) {
		// Code 1 has no case, so success shows nothing here. -1 shows the network string resource,
		// and -2 shows the message from the last dataReturn.
		switch(result) {
		case -1:// network error
			host.presenter.tip(R.string.network_exception, null);
			break;
		case -2:
			host.presenter.tip(message, null);
			break;
		}
	}
}
