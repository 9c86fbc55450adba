/*
 * Callback contract for request results. success receives a result whose type depends on the
 * ResultAction, and the two tip overloads deliver a message either as a string resource or as
 * plain text.
 */
package com.calnedor.campustool;

/**
 * 请求结果回调: request包中的请求在主线程上调用
 */
public interface ResultCallback {

	/**
	 * 请求成功后的动作, 决定result的类型
	 */
	enum ResultAction {
		/** result: MemberInfo */
		GET_PERSONAL_INFO_SUCCESS,
		/** result: Map<String, String>, 键 payType, orderName, totalPrice, orderId */
		CAN_ALIPAY,
		/** result: 签到回复的msg */
		CHECKIN_SUCCESS,
		/** result: 已签到日期的JSONArray, 格式yyyy-MM-dd */
		CHECKIN_DATES
	}

	Object success(Object result, ResultAction action);

	void tip(int stringRes, ResultAction action);

	void tip(String message, ResultAction action);
}
