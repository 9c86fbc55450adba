/*
 * Serializable record of one order in a list, so a whole instance can be put into an Intent or
 * Bundle. All ids are ints except orderId, which is text.
 */
package com.calnedor.campustool.bean;

import java.io.Serializable;

/**
 * 订单列表中的一条订单, money为格式化后的金额
 */
public class FreeOrder implements Serializable {
	/**
	 * A fixed version id. Changing the fields without updating it can break reading copies
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int goodsId;
	private String orderId;
	private String type;
	private String time;
	private String place;
	private String thing;
	private String money;
	/**
	 * isFree and payType are int codes that this class stores without interpreting.
	 */
	private int isFree;
	private int payType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getThing() {
		return thing;
	}

	public void setThing(String thing) {
		this.thing = thing;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}
