/*
 * Parses paged support entries into SupportList's shared list and refreshes its list view.
 * dataReturn returns -1 for no result, -2 with "msg" when "state" is false, 1 when the "supports"
 * array is missing or empty, and 0 after adding the entries. taskCompleted ends the refresh and
 * the loading dialog and then handles that code. Failed or empty pull-ups step pageNo back, so the
 * next pull-up asks for the same page again.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.SupportListAdapter;
import com.calnedor.campustool.bean.News;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

class SupportListDataCallback implements RequestTask.ResultCallback {
	
	final SupportList supportList;
	
	/**
	 * Holds "msg" from the last failed response for the -2 toast.
	 */
	private String errorMessage;
	
	SupportListDataCallback(SupportList supportList) {
		this.supportList = supportList;
	}

	@Override
	public void taskCompleted(int code, int type) {
		if (this.supportList.refreshListView.isRefreshing()) {
			this.supportList.refreshListView.onRefreshComplete();
		}
		if (this.supportList.loadingDialog.isShowing()) {
			this.supportList.loadingDialog.dismiss();
		}
		if (code == -1) {
			ToastUtil.show(this.supportList.context, R.string.network_exception);
			// the next page failed to load, so step back to the last loaded one
			if (this.supportList.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				this.supportList.pageNo--;
			}
		}
		if (code == -2) {
			ToastUtil.show(this.supportList.context, errorMessage);
			// Only a pull-up moved pageNo forward, so only that mode undoes it.
			if (this.supportList.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				this.supportList.pageNo--;
			}
		}
		if (code == 0) {
			// The adapter wraps the shared supportList, so after the first page
			// notifyDataSetChanged is enough to show the added entries.
			if (this.supportList.adapter == null) {
				this.supportList.adapter = new SupportListAdapter(
						this.supportList.context, this.supportList.supportList);
				this.supportList.listView.setAdapter(this.supportList.adapter);
			} else {
				this.supportList.adapter.notifyDataSetChanged();
			}
		}
		if (code == 1) {
			// The adapter stays null when the first load was empty, so this call is guarded.
			if (this.supportList.adapter != null) {
				this.supportList.adapter.notifyDataSetChanged();
			}
			ToastUtil.show(this.supportList.context, "已加载全部");
			// An empty pull-up page undoes its page step, so the next pull-up asks for it again.
			if (type == 2) {
				this.supportList.pageNo--;
			}
		}
	}

	@Override
	public int dataReturn(Object result, int type) {
		int status;
		if (result == null) {
			status = -1;
		} else {
			Logger.v(SupportList.TAG, "result = " + result.toString());
			JSONObject jsonObject = JSON.parseObject(result.toString());
			if (jsonObject.getBooleanValue("state")) {
				JSONArray jsonArray = jsonObject.getJSONArray("supports");
				if (this.supportList.supportList == null) {
					this.supportList.supportList = new ArrayList<News>();
				}
				// Type 1 matches the pull-down request code, so a reload clears the old entries
				// before the new page is added.
				if (type == 1) {
					this.supportList.supportList.clear();
				}
				if (jsonArray != null && jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						News support = new News();
						JSONObject json = jsonArray.getJSONObject(i);
						support.setId(json.getIntValue("id"));
						support.setSubject(json.getString("subject"));
						// Unlike the merchant list, the image path is stored as returned, without
						// the host prefix.
						support.setImg(json.getString("img"));
						support.setDate(json.getString("date"));
						support.setSummary(json.getString("summary"));
						this.supportList.supportList.add(support);
					}
					status = 0;
				} else {
					status = 1;
				}
			} else {
				errorMessage = jsonObject.getString("msg");
				status = -2;
			}
		}
		return status;
	}
}
