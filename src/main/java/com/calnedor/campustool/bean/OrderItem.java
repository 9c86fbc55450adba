/*
 * Plain pair of public string fields, name and quantity, read and written directly.
 */
package com.calnedor.campustool.bean;

/**
 * 我推荐的人: quantity中存的是对方手机号
 */
public class OrderItem {
	public String name;
	public String quantity;
}
