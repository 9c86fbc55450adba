/*
 * Applies a notices page reply to NoticesList. dataReturn parses the notices into owner.notices,
 * clearing the list first for request code 1 and appending for any other code. It returns -1 for
 * no reply, -2 for a false state, 1 for an empty page and 0 otherwise. taskCompleted ends the
 * refresh and the dialog, shows error toasts, winds pageNo back for failed pull-ups and refreshes
 * the adapter.
 */
package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.NoticesListAdapter;
import com.calnedor.campustool.bean.Notice;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

class NoticesListTaskCallback implements RequestTask.ResultCallback {
	private String message;
	final NoticesList owner;
	
	NoticesListTaskCallback(NoticesList activity) {
		owner = activity;
	}

	@Override
	public void taskCompleted(int status, int requestCode) {
		if (owner.refreshList.isRefreshing()) {
			owner.refreshList.onRefreshComplete();
		}
		if(owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		if(-1 == status) {
			ToastUtil.show(owner.context, R.string.network_exception);
		}
		if(-2 == status) {
			ToastUtil.show(owner.context, message);
		}
		// A pull-up that failed or came back empty undoes its page step, so the next pull-up asks
		// for the same page again.
		if (status != 0 && requestCode == 2) {
			owner.pageNo--;
		}
		if(0 == status) {
			// The adapter is built once, on the first successful page, over owner.notices; later
			// successes only notify it.
			if (null == owner.noticesAdapter) {
				owner.noticesAdapter = new NoticesListAdapter(owner.context, owner.notices);
				owner.listView.setAdapter(owner.noticesAdapter);
			} else {
				owner.noticesAdapter.notifyDataSetChanged();
			}
		}
		// Status 1 still notifies the adapter, since a pull-down that returns no rows has just
		// cleared the list.
		if(1 == status) {
			if(null != owner.noticesAdapter) {
				owner.noticesAdapter.notifyDataSetChanged();
			}
			ToastUtil.show(owner.context, "已加载全部");
		}
	}

	@Override
	public int dataReturn(Object result, int requestCode) {
		int status = 0;
		if(null == result) {
			status = -1; 
		} else {
			Logger.v(NoticesList.TAG, "result = " + result.toString());
			JSONObject json = JSON.parseObject(result.toString());
			if(json.getBooleanValue("state")) {
				JSONArray array = json.getJSONArray("notices");
				// Here the list is created only when it is null; otherwise it is cleared or
				// appended to.
				if (null == owner.notices) {
					owner.notices = new ArrayList<Notice>();
				}
				if (requestCode == 1) {
					owner.notices.clear();
				}
				if (array == null  || array.size() <= 0) {
					status = 1;
				} else {
					for(int i = 0; i < array.size(); i++) {
						Notice notice = new Notice();
						JSONObject noticeObj = array.getJSONObject(i);
						notice.setDate(noticeObj.getString("date"));
						notice.setId(noticeObj.getIntValue("id"));
						notice.setTitle(noticeObj.getString("title"));
						notice.setContent(noticeObj.getString("content"));
						owner.notices.add(notice);
					}
				}
			} else {
				status = -2; 
				message = json.getString("msg");
			}
		}
		return status;
	}
	
}
