// Stand-in for the Alipay SDK's PayTask (billing; not served by any registry here). There is no
// payment service, so pay() answers unpaid. Only a test's own call to answerPaid(true) makes it
// answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean paid;

	/**
	 * Ignores the activity, which Alipay's PayTask uses to show its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: what pay() answers from now on. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/**
	 * Returns the result string of a payment: resultStatus 9000 is paid, anything else is not.
	 */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={无可用的支付服务};result={}";
	}
}
