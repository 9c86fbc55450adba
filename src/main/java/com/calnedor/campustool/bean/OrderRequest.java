/*
 * Public-field holder for a member's account, phone, rank, grow value and referrer data; items
 * starts as an empty list while myRecommend starts null.
 */
package com.calnedor.campustool.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料及我推荐的人
 */
public class OrderRequest {
	public String account;
	public String phone;
	public int rank;
	public int growValue;
	public String recMeAccount;
	public String recMePhone;
	public List<OrderItem> myRecommend;
	public List<OrderItem> items = new ArrayList<OrderItem>();
}
