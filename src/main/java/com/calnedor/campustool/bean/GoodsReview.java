/*
 * Mutable record of one review: the reviewer's image and name, the date as text, an int star
 * rating and the review text. Nothing here enforces a range on star.
 */
package com.calnedor.campustool.bean;

/**
 * 商品评价
 */
public class GoodsReview {
	private String img;
	private String name;
	private String date;
	private int star;
	private String content;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
