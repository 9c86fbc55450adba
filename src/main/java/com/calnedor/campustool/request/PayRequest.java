/*
 * Sends an order payment through PresenterRequest. On success it copies four reply fields into a
 * map that is delivered under CAN_ALIPAY. Numeric arguments are converted to strings with
 * String.valueOf before posting.
 */
package com.calnedor.campustool.request;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.bean.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单. payType 1: 货到付款, 2: 支付宝. 结果为Map: payType, orderName, totalPrice, orderId
 */
public class PayRequest extends PresenterRequest {

	public PayRequest(ResultCallback presenter) {
		super(presenter, ResultCallback.ResultAction.CAN_ALIPAY);
	}

	public void pay(String userId, String token, String orderId, float totalPrice, int debitValue,
			float debitCash, String thingName, int payType) {
		// Names and values are parallel arrays, and their orders must match one to one.
		post(ApiEndpoints.pay,
				new String[] { "userId", "token", "orderId", "totalPrice", "debitValue", "debitCash",
						"thingName", "payType" },
				new String[] { userId, token, orderId, String.valueOf(totalPrice),
						String.valueOf(debitValue), String.valueOf(debitCash), thingName,
						String.valueOf(payType) });
	}

	@Override
	Object parse(JSONObject json) {
		Map<String, String> payInfo = new HashMap<String, String>();
		for (String key : new String[] { "payType", "orderName", "totalPrice", "orderId" }) {
			// Each key is put even when the reply lacks it, so the map always holds all four keys.
			payInfo.put(key, json.getString(key));
		}
		return payInfo;
	}
}
