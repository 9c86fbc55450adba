/*
 * Handles the reply to an order request for the Goods activity. dataReturn parses the JSON, fills
 * goods.debitInfo and a message, and returns a status. taskCompleted then gets that status, closes
 * the loading dialog and shows a toast, opening the payment-method dialog on success. The message
 * field carries the server text from the first call to the second.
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

class OrderCallback implements RequestTask.ResultCallback {

	/**
	 * Written in dataReturn and read in taskCompleted; it stays null for status -1.
	 */
	private String message;
	final Goods goods;

	OrderCallback(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void taskCompleted(int status, int requestCode) {
		if (goods.loadingDialog != null && goods.loadingDialog.isShowing()) {
			goods.loadingDialog.dismiss();
		}

		// Statuses come from dataReturn: -1 for no result, -2 for state false, 0 for success; any
		// other value only closes the dialog.
		switch (status) {

		// 网络异常
		case -1:
			ToastUtil.show(goods.context, R.string.network_exception);
			break;

		// 请求失败
		case -2:
			ToastUtil.show(goods.context, message);
			break;

		// 请求成功
		case 0:
			ToastUtil.show(goods.context, message);
			// 显示支付方式窗口
			goods.showPayMethodDialog();
			break;

		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int status;
		if (result != null) {
			Logger.v(Goods.TAG, "result = " + result.toString());
			JSONObject jsonObject = JSON.parseObject(result.toString());

			// 判断返回转态是否为true
			if (jsonObject.getBooleanValue("state")) {
				// 下单成功的提示
				message = jsonObject.getString("msg");

				// 获取用户信息
				PersonalInfoRequest infoRequest = new PersonalInfoRequest(
						goods);
				infoRequest.get(String.valueOf(CampusToolApplication.userId),
						CampusToolApplication.token);

				JSONArray orders = jsonObject.getJSONArray("order");
				JSONObject order = orders.getJSONObject(0);

				goods.debitInfo = new Order();
				goods.debitInfo.setOrderId(order.getString("orderId"));
				goods.debitInfo.setMoney(order.getFloat("money"));
				// 默认不使用抵扣
				goods.debitInfo.setIsUserGrowValue(false);
				goods.debitInfo.setDebitCash(0);
				// The debit starts off, so the total equals money: money 12.5 gives totalPrice
				// 12.5 until the debit is checked.
				goods.debitInfo.setTotalPrice(goods.debitInfo.getMoney()
						- goods.debitInfo.getDebitCash());
				// 获取抵扣面值
				JSONArray thing = order.getJSONArray("thing");
				JSONObject item = thing.getJSONObject(0);

				goods.debitInfo.setDebitValue(item.getIntValue("debitValue"));
				goods.debitInfo.setThingName(item.getString("goodsName"));

				status = 0;

			} else {
				// 获取返回失败信息
				message = jsonObject.getString("msg");
				status = -2;
			}
		} else {
			status = -1;
		}
		return status;
	}
}
