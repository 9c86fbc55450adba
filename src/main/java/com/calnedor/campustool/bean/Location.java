/*
 * An id and text pair for one location entry; both are set through setters.
 */
package com.calnedor.campustool.bean;

/**
 * 配送范围
 */
public class Location {
	private int id;
	private String location;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
