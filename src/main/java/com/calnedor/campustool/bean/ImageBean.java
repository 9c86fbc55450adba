/*
 * One banner entry: an image url, a goods id, a free flag and a type code. BannerPagerAdapter
 * attaches no click handler when goodsId is 0, and BannerClickListener treats an isFree of 1 as
 * free.
 */
package com.calnedor.campustool.bean;

/**
 * 轮播图片
 */
public class ImageBean {
	private String url;
	private int goodsId;
	private int isFree;
	private int type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getIsFree() {
		return isFree;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
