/*
 * Turns the delivery-time response into DeliveryTimeDialog.times and a status code, then acts on
 * that code. Code 0 shows the picker. Codes -1 (no data) and -2 (state false, with the server's
 * "msg") show toasts. Code -3 (no times) only closes the loading dialog. errorMessage carries the
 * message from dataReturn to taskCompleted.
 */
package com.calnedor.campustool.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class TimesRequestCallback implements RequestTask.ResultCallback {
	final DeliveryTimeDialog owner;
	private String errorMessage;

	TimesRequestCallback(DeliveryTimeDialog owner) {
		this.owner = owner;
	}

	@Override
	public int dataReturn(Object data, int requestCode) {
		int ret = 0;
		if(data == null) {
			ret = -1;
		} else {
			// For {"state":true,"times":["9:00","10:00"]}, times becomes a two-element array and
			// the code is 0.
			JSONObject json = JSON.parseObject(data.toString());
			if(json.getBoolean("state")) {
				JSONArray timesArray = json.getJSONArray("times");
				if(timesArray != null && timesArray.size() > 0) {
					owner.times = new String[timesArray.size()];
					for(int i=0; i<timesArray.size(); i++) {
						owner.times[i] = timesArray.get(i).toString();
					}
				} else {
					ret = -3;
				}
			} else {
				errorMessage = json.getString("msg");
				ret = -2;
			}
		}
		return ret;
	}

	@Override
	public void taskCompleted(int resultCode, int requestCode) {
		// The loading dialog is closed before any branch, whatever the code.
		if(owner.loadingDialog != null && owner.loadingDialog.isShowing())
			owner.loadingDialog.dismiss();
		if(resultCode == -1) {
			ToastUtil.show(owner.context, owner.context.getString(R.string.network_exception));
		}
		if(resultCode == -2) {
			ToastUtil.show(owner.context, errorMessage);
		}
		if(resultCode == 0) {
			owner.showPicker();
		}
	}
}
