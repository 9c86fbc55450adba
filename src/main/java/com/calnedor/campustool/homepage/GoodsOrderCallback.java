/*
 * Handles the server's reply to a goods order. dataReturn parses the JSON reply, keeps the
 * server's message and fills the activity's debitInfo order. It returns 0, -2 or -1, and
 * taskCompleted handles exactly those three codes. taskCompleted closes the loading dialog and
 * shows a toast for the code. Only on 0 does it also open the pay method dialog. The message field
 * carries the text from dataReturn to taskCompleted.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.Order;
import com.calnedor.campustool.request.PersonalInfoRequest;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class GoodsOrderCallback implements RequestTask.ResultCallback {

	final FreeGoods goodsActivity;
	private String message;

	GoodsOrderCallback(FreeGoods goodsActivity) {
		this.goodsActivity = goodsActivity;
	}

	@Override
	public void taskCompleted(int callbackCode, int requestFlag) {
		if (goodsActivity.loadingDialog != null && goodsActivity.loadingDialog.isShowing()) {
			goodsActivity.loadingDialog.dismiss();
		}

		// -1 comes from a null result in dataReturn; no server message exists then, so a fixed
		// string is shown.
		if (callbackCode == -1) {
			ToastUtil.show(goodsActivity.context, R.string.network_exception);
		}

		if (callbackCode == -2) {
			ToastUtil.show(goodsActivity.context, message);
		}

		if (callbackCode == 0) {
			ToastUtil.show(goodsActivity.context, message);
			goodsActivity.showPayMethodDialog();
		}
	}

	@Override
	public int dataReturn(Object result, int flag) {

		// A null result means no reply arrived, so it is reported as a network exception.
		if (result == null) {
			return -1;
		} else {
			Logger.v(FreeGoods.TAG, "result = " + result.toString());
			JSONObject obj = JSON.parseObject(result.toString());
			if (obj.getBooleanValue("state")) {
				// the server's success message, shown with the pay dialog
				message = obj.getString("msg");

				// refresh user info
				PersonalInfoRequest personalInfoRequest = new PersonalInfoRequest(goodsActivity);
				personalInfoRequest.get(String.valueOf(CampusToolApplication.userId), CampusToolApplication.token);

				// Only the first element of the order array is read; more orders in the reply are
				// ignored.
				JSONArray array = obj.getJSONArray("order");
				obj = array.getJSONObject(0);
				goodsActivity.debitInfo = new Order();
				goodsActivity.debitInfo.setOrderId(obj.getString("orderId"));
				goodsActivity.debitInfo.setMoney(obj.getFloat("money"));
				goodsActivity.debitInfo.setIsUserGrowValue(false);
				goodsActivity.debitInfo.setDebitCash(0);
				// debitCash is fixed at 0 here, so totalPrice equals money: a money of 12.5 gives
				// a totalPrice of 12.5.
				goodsActivity.debitInfo.setTotalPrice(goodsActivity.debitInfo.getMoney() - goodsActivity.debitInfo.getDebitCash());

				// obj now points to the first order, so thing is read from inside that order, not
				// from the top-level reply.
				array = obj.getJSONArray("thing");
				obj = array.getJSONObject(0);
				goodsActivity.debitInfo.setDebitValue(obj.getIntValue("debitValue"));
				goodsActivity.debitInfo.setThingName(obj.getString("goodsName"));

				return 0;
			} else {
				// Failure text from the server, toasted by taskCompleted under code -2.
				message = obj.getString("msg");
				return -2;
			}
		}
	}
}
