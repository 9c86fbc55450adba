/*
 * Builds the order string handed to Alipay as key="value" pairs joined by &, with fixed service,
 * charset and payment type fields followed by the order id, name (as both subject and body) and
 * price. The constructor keeps nothing from the presenter.
 */
package com.calnedor.campustool.request;

import com.calnedor.campustool.ResultCallback;

/**
 * 支付宝订单信息
 */
public class AlipayPayInfo {

	/**
	 * @param presenter 发起支付的页面
	 */
	public AlipayPayInfo(ResultCallback presenter) {
	}

	/**
	 * 生成交给支付宝的订单信息: 商户订单号、商品名称和金额. 本应用不持有签名密钥, 订单信息不带签名
	 */
	public String getPayInfo(String orderName, String totalPrice, String orderId) {
		return "service=\"mobile.securitypay.pay\"" + "&_input_charset=\"utf-8\""
				+ "&payment_type=\"1\"" + "&out_trade_no=\"" + orderId + "\"" + "&subject=\""
				+ orderName + "\"" + "&body=\"" + orderName + "\"" + "&total_fee=\"" + totalPrice + "\"";
	}
}
