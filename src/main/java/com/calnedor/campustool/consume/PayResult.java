/*
 * Splits a raw payment result on semicolons and keeps the text inside the braces of its
 * resultStatus and result parts; a null or empty input leaves both fields null.
 */
package com.calnedor.campustool.consume;

import android.text.TextUtils;

/**
 * 支付宝支付结果: resultStatus={...};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; in the other
			// order the status would be stored as the result.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	/**
	 * key={value} 中的value
	 */
	private String valueOf(String content, String key) {
		String prefix = key + "={";
		// For resultStatus={9000} the value runs from just after the "={" prefix to the last
		// closing brace, giving 9000.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
