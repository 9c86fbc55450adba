/*
 * Mutable member profile: an image path, account, user name, exchange rate, current points, a
 * float balance, a rank and lackValue. It is the result that comes with GET_PERSONAL_INFO_SUCCESS.
 * exchangeRate and growValue share their names with CampusToolApplication's static fields, but
 * nothing in this class copies values across.
 */
package com.calnedor.campustool.bean;

/**
 * 会员信息
 */
public class MemberInfo {
	private String img;
	private String account;
	private String userName;
	private int exchangeRate;
	private int growValue;
	private float balance;
	private int rank;
	private int lackValue;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(int exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public int getGrowValue() {
		return growValue;
	}

	public void setGrowValue(int growValue) {
		this.growValue = growValue;
	}

	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getLackValue() {
		return lackValue;
	}

	public void setLackValue(int lackValue) {
		this.lackValue = lackValue;
	}
}
