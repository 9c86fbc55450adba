/*
 * Mutable record with an id, an image path, a name, and a time and a location kept as unformatted
 * strings. All fields start as null or 0 until set.
 */
package com.calnedor.campustool.bean;

/**
 * 商家
 */
public class EventBean {
	private int id;
	private String img;
	private String name;
	private String time;
	private String location;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
