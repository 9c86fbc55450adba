/*
 * Drives paging for NoticesList. A pull-down reloads page 1 with request code 1, and a pull-up
 * asks for the next page with code 2; both go through the activity's shared requestTask. Each also
 * stamps the current time on the matching loading layout.
 */
package com.calnedor.campustool.personal;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class NoticesListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	final NoticesList owner;
	
	NoticesListRefreshListener(NoticesList activity) {
		owner = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The formatter is made on first use and kept on the activity for both pull directions.
		if (null == owner.dateFormat) {
			owner.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = owner.dateFormat.format(new Date());
		// The arguments true, false pick the start (pull-down) loading layout for the label.
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		// Resetting to 1 means that, for example, after pull-ups reached page 3 the list restarts
		// from page 1; code 1 makes the callback clear the list first.
		owner.pageNo = 1;
		owner.requestTask.setParams(new String[]{"PageNo", "PageSize"});
		owner.requestTask.setValues(new String[]{String.valueOf(owner.pageNo), String.valueOf(owner.pageSize)});
		owner.requestTask.setRequestCode(1);
		owner.requestTask.requestService(2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (null == owner.dateFormat) {
			owner.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = owner.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
		// pageNo is raised before the request, and the callback lowers it again when the page fails
		// or comes back empty. Code 2 makes the reply append to the list.
		owner.pageNo ++;
		owner.requestTask.setParams(new String[]{"PageNo", "PageSize"});
		owner.requestTask.setValues(new String[]{String.valueOf(owner.pageNo), String.valueOf(owner.pageSize)});
		owner.requestTask.setRequestCode(2);
		owner.requestTask.requestService(2);
	}
	
}
