/*
 * Mutable record of one notice: an id, title, content and date, with the date kept as unparsed
 * text.
 */
package com.calnedor.campustool.bean;

/**
 * 公告
 */
public class Notice {
	private String date;
	private int id;
	private String title;
	private String content;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
