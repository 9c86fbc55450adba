/*
 * Mutable record of one cart line, filled through setters. price is a per-unit float and count an
 * int quantity, and merchantId ties the line to a merchant. selected is a plain boolean that
 * starts false until it is set.
 */
package com.calnedor.campustool.bean;

/**
 * 购物车商品, id即商品id
 */
public class CartItem {
	private int id;
	private String img;
	private String name;
	private float price;
	private int count;
	private int merchantId;
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
