/*
 * Mutable record of one courier order: a string order id; the sender's and the recipient's name,
 * phone and address; the company; a remark; and a time. Every field is a String, so phone numbers
 * and the time keep whatever text form they arrive in and are never parsed here.
 */
package com.calnedor.campustool.bean;

/**
 * 快递订单
 */
public class ExpressOrder {
	/**
	 * The order id is text, unlike the int ids of most other beans here.
	 */
	private String orderId;
	private String fromName;
	private String fromPhone;
	private String fromAddress;
	private String toName;
	private String toPhone;
	private String toAddress;
	private String company;
	private String remark;
	private String time;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getFromPhone() {
		return fromPhone;
	}

	public void setFromPhone(String fromPhone) {
		this.fromPhone = fromPhone;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getToPhone() {
		return toPhone;
	}

	public void setToPhone(String toPhone) {
		this.toPhone = toPhone;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
