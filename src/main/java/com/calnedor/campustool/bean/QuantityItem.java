/*
 * Bean pairing a goods id with an order count through plain getters and setters; both default to
 * 0.
 */
package com.calnedor.campustool.bean;

/**
 * 下单的商品id和数量
 */
public class QuantityItem {
	private int id;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
