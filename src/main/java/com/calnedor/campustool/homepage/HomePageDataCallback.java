/*
 * Parses the home page response into the banner list and the free goods item stored on HomePage,
 * then updates the views from them. dataReturn returns -1 when there is no result and -2 when
 * "state" is false, keeping "msg" for the toast; otherwise it returns 0. taskCompleted first ends
 * any running pull-to-refresh. It then shows a toast for -1 or -2, or fills the banner and
 * countdown for 0. Both methods share errorMessage and the HomePage fields, so taskCompleted
 * depends on dataReturn having run for the same response.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeGoodsBean;
import com.calnedor.campustool.bean.ImageBean;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

class HomePageDataCallback implements RequestTask.ResultCallback {
	
	final HomePage homePage;
	
	/**
	 * Server message from the last failed response, shown by taskCompleted for code -2.
	 */
	private String errorMessage;
	
	HomePageDataCallback(HomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public void taskCompleted(int code, int type) {
		if (this.homePage.scrollView.isRefreshing()) {
			this.homePage.scrollView.onRefreshComplete();
		}
		if (code == -1) {
			ToastUtil.show(this.homePage.context, R.string.network_exception);
		}
		if (code == -2) {
			ToastUtil.show(this.homePage.context, errorMessage);
		}
		if (code == 0) {
			// An empty banner list leaves the banner's earlier adapter in place.
			if (this.homePage.items != null && this.homePage.items.size() > 0) {
				this.homePage.banner.setAdapter(this.homePage.items);
			}
			this.homePage.countDown.setImage(ApiEndpoints.hostUrl
					+ this.homePage.freeGoods.getImg());
			this.homePage.countDown.setCountDown(this.homePage.freeGoods.getStartTime(),
					this.homePage.freeGoods.getCurTime(), this.homePage.freeGoods.getEndTime());
			this.homePage.countDown.setPrice(this.homePage.freeGoods.getOriginalPrice(),
					this.homePage.freeGoods.getCurrentPrice());
			this.homePage.countDown.setCount(this.homePage.freeGoods.getCount());
			// A free goods id of 0 hides the countdown. For example, a response with no "id" field
			// gives 0 from getIntValue.
			this.homePage.countDown.setVisibility(this.homePage.freeGoods.getId() == 0?
					View.GONE : View.VISIBLE);
		}
	}

	@Override
	public int dataReturn(Object result, int type) {
		if (result == null) {
			return -1;
		} else {
			Logger.v(HomePage.TAG, "result = " + result);
			JSONObject jsonObject = JSON.parseObject(result.toString());
			if (jsonObject.getBooleanValue("state")) {
				JSONArray jsonArray = jsonObject.getJSONArray("banner");
				if (this.homePage.items == null) {
					this.homePage.items = new ArrayList<ImageBean>();
				}
				// Type 1 matches the request code used for a pull-down refresh, so that reload
				// replaces the banner items instead of adding to them.
				if (type == 1) {
					this.homePage.items.clear();
				}
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						ImageBean image = new ImageBean();
						// The image path gets the host prefix here, so each item holds a full URL.
						image.setUrl(ApiEndpoints.hostUrl + json.getString("img"));
						image.setGoodsId(json.getIntValue("goodsId"));
						image.setIsFree(json.getIntValue("isFree"));
						image.setType(json.getIntValue("type"));
						this.homePage.items.add(image);
					}
				}
				// A new item is created on each successful response, so the click listener and the
				// countdown read values from the latest one.
				this.homePage.freeGoods = new FreeGoodsBean();
				this.homePage.freeGoods.setId(jsonObject.getIntValue("id"));
				this.homePage.freeGoods.setImg(jsonObject.getString("img"));
				this.homePage.freeGoods.setStartTime(jsonObject.getString("startTime"));
				this.homePage.freeGoods.setStartTime(jsonObject.getString("startTime"));
				this.homePage.freeGoods.setEndTime(jsonObject.getString("endTime"));
				this.homePage.freeGoods.setCurTime(jsonObject.getString("curTime"));
				this.homePage.freeGoods.setCurrentPrice(jsonObject.getFloatValue("price"));
				this.homePage.freeGoods.setOriginalPrice(jsonObject.getFloatValue("marketPrice"));
				this.homePage.freeGoods.setCount(jsonObject.getIntValue("count"));
			} else {
				this.errorMessage = jsonObject.getString("msg");
				return -2;
			}
		}
		return 0;
	}
}
