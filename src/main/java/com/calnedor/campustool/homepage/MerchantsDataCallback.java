/*
 * Parses paged merchant responses into the Merchants screen's shared list and refreshes the list
 * view from it. dataReturn returns -1 for no result, -2 when "state" is false, 1 when the
 * "merchants" array is missing or empty, and 0 after adding the parsed entries. taskCompleted then
 * ends the refresh animation and the progress dialog and acts on that code. Pull-up failures and
 * empty pull-up pages step pageNo back, which undoes the refresh listener's increment.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.MerchantsListAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.EventBean;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

class MerchantsDataCallback implements RequestTask.ResultCallback {
	
	final Merchants merchants;
	
	/**
	 * Holds "msg" from the last failed response for the -2 toast.
	 */
	private String errorMessage;
	
	MerchantsDataCallback(Merchants merchants) {
		this.merchants = merchants;
	}

	@Override
	public void taskCompleted(int code, int type) {
		if (this.merchants.refreshListView.isRefreshing()) {
			this.merchants.refreshListView.onRefreshComplete();
		}
		if (merchants.progressDialog != null && merchants.progressDialog.isShowing()) {
			merchants.progressDialog.dismiss();
		}
		if (code == -1) {
			ToastUtil.show(this.merchants.context, R.string.network_exception);
			// the next page failed to load, so step back to the last loaded one
			if (this.merchants.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				this.merchants.pageNo--;
			}
		}
		if (code == -2) {
			ToastUtil.show(this.merchants.context, errorMessage);
			// Same rollback as for -1: only a pull-up moved the page forward, so only that mode
			// steps it back.
			if (this.merchants.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				this.merchants.pageNo--;
			}
		}
		if (code == 0) {
			// The adapter is built on the first successful page and bound to the shared merchants
			// list. Later pages only need notifyDataSetChanged to show the added items.
			if (this.merchants.merchantAdapter == null) {
				this.merchants.merchantAdapter = new MerchantsListAdapter(
						this.merchants.context, this.merchants.merchants);
				this.merchants.listView.setAdapter(this.merchants.merchantAdapter);
			} else {
				this.merchants.merchantAdapter.notifyDataSetChanged();
			}
		}
		if (code == 1) {
			// The adapter can still be null if the first page was empty, so this refresh is
			// guarded.
			if (this.merchants.merchantAdapter != null) {
				this.merchants.merchantAdapter.notifyDataSetChanged();
			}
			ToastUtil.show(merchants.context, "已加载全部");
			// An empty pull-up page undoes its page step, so the next pull-up asks for it again.
			if (type == 2) {
				this.merchants.pageNo--;
			}
		}
	}

	@Override
	public int dataReturn(Object result, int type) {
		if (result == null) {
			return -1;
		} else {
			Logger.v(Merchants.TAG, "result = " + result.toString());
			JSONObject jsonObject = JSON.parseObject(result.toString());
			if (jsonObject.getBooleanValue("state")) {
				JSONArray jsonArray = jsonObject.getJSONArray("merchants");
				if (this.merchants.merchants == null) {
					this.merchants.merchants = new ArrayList<EventBean>();
				}
				// A pull-down reload clears the list before parsing. This happens even when the
				// page then turns out empty, which leaves the list empty and returns code 1.
				if (type == 1) {
					this.merchants.merchants.clear();
				}
				if (jsonArray != null && jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						EventBean merchant = new EventBean();
						merchant.setId(object.getIntValue("id"));
						// Image paths get the host prefix, so the adapter receives full URLs.
						merchant.setImg(ApiEndpoints.hostUrl + object.getString("img"));
						merchant.setName(object.getString("name"));
						merchant.setTime(object.getString("time"));
						merchant.setLocation(object.getString("location"));
						this.merchants.merchants.add(merchant);
					}
				} else {
					return 1;
				}
			} else {
				errorMessage = jsonObject.getString("msg");
				return -2;
			}
		}
		return 0;
	}
}
