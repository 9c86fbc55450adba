/*
 * Mutable record with an id, a subject, an image path, a date kept as text and a summary. All
 * fields start as null or 0 until set.
 */
package com.calnedor.campustool.bean;

/**
 * 资助信息
 */
public class News {
	private int id;
	private String subject;
	private String img;
	private String date;
	private String summary;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
