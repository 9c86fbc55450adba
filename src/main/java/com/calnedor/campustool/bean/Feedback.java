/*
 * Mutable record of one feedback entry. state is an int code interpreted as the class comment
 * gives. If it is never set, it stays 0, which falls in the not-viewed case.
 */
package com.calnedor.campustool.bean;

/**
 * 反馈, state: 1已采纳 2未采纳 其他未查看
 */
public class Feedback {
	private String date;
	private int id;
	private int state;
	private String subject;
	private String detail;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
