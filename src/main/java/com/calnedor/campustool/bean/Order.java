/*
 * Mutable record of an order awaiting payment. It holds money and totals as floats, a point-use
 * flag with its int debitValue, the item names as one string, and a list of OrderGoods that each
 * carry a name and their own debitValue.
 */
package com.calnedor.campustool.bean;

import java.util.List;

/**
 * 待付款订单及其支付信息
 */
public class Order {
	private String orderId;
	private float money;
	private boolean isUserGrowValue;
	private float debitCash;
	private float totalPrice;
	private int debitValue;
	private String thingName;
	private String time;
	private String place;
	/**
	 * The item list, alongside the single thingName string; either may be null until it is set.
	 */
	private List<OrderGoods> thing;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public boolean isUserGrowValue() {
		return isUserGrowValue;
	}

	public void setIsUserGrowValue(boolean isUserGrowValue) {
		this.isUserGrowValue = isUserGrowValue;
	}

	public float getDebitCash() {
		return debitCash;
	}

	public void setDebitCash(float debitCash) {
		this.debitCash = debitCash;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getDebitValue() {
		return debitValue;
	}

	public void setDebitValue(int debitValue) {
		this.debitValue = debitValue;
	}

	public String getThingName() {
		return thingName;
	}

	public void setThingName(String thingName) {
		this.thingName = thingName;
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

	public List<OrderGoods> getThing() {
		return thing;
	}

	public void setThing(List<OrderGoods> thing) {
		this.thing = thing;
	}

	/**
	 * 订单中的商品
	 */
	public class OrderGoods {
		/**
		 * OrderGoods is an inner class, not a static one, so each instance needs an enclosing
		 * Order.
		 */
		private String goodsName;
		private int debitValue;

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public int getDebitValue() {
			return debitValue;
		}

		public void setDebitValue(int debitValue) {
			this.debitValue = debitValue;
		}
	}
}
