/*
 * Pull-to-refresh handler for the support list. Each pull stamps the header or footer with the
 * current time, updates the shared pageNo, and sends the request again with PageNo and a PageSize
 * of 30. A pull-down restarts at page 1 with request code 1, so SupportListDataCallback clears the
 * list. A pull-up requests the next page with request code 2, so its results are added to the
 * list.
 */
package com.calnedor.campustool.homepage;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SupportListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final SupportList supportList;
	
	SupportListRefreshListener(SupportList supportList) {
		this.supportList = supportList;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.supportList.dateFormat == null) {
			this.supportList.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = this.supportList.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		// Reset before the values are built, since the request sends the current pageNo.
		this.supportList.pageNo = 1;
		this.supportList.request.setParams(new String[] { "PageNo", "PageSize" });
		this.supportList.request.setValues(new String[] { String.valueOf(this.supportList.pageNo), "30" });
		this.supportList.request.setRequestCode(1);
		this.supportList.request.requestService(2);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.supportList.dateFormat == null) {
			this.supportList.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = this.supportList.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
		// Advanced first, for example from 3 to 4. SupportListDataCallback steps it back if page 4
		// fails or comes back empty.
		this.supportList.pageNo++;
		this.supportList.request.setParams(new String[] { "PageNo", "PageSize"});
		this.supportList.request.setValues(new String[] { String.valueOf(this.supportList.pageNo), "30" });
		this.supportList.request.setRequestCode(2);
		this.supportList.request.requestService(2);
	}
}
