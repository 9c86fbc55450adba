/*
 * Plain holder for one saved address: its server id and the address text.
 */
package com.calnedor.campustool.bean;

/**
 * 收货地址
 */
public class AddressInfo {
	private int id;
	private String address;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
