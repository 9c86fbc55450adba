/*
 * Pull-to-refresh handler for the DistributionRange list. Each pull stamps the loading header or
 * footer with the current time, updates the shared pageNo, and sends the shared request with
 * PageNo and a fixed PageSize of 30. A pull-down restarts at page 1 with request code 1. A pull-up
 * advances one page with request code 2.
 */
package com.calnedor.campustool.homepage;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DistributionRangeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final DistributionRange distributionRange;
	
	DistributionRangeRefreshListener(DistributionRange distributionRange) {
		this.distributionRange = distributionRange;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The formatter is created on first use and stored on the screen, so both pull directions
		// share one instance.
		if (this.distributionRange.dateFormat == null) {
			this.distributionRange.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = this.distributionRange.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		// Resets to the first page, so a pull-down reloads from the start instead of adding to
		// what is shown.
		this.distributionRange.pageNo = 1;
		this.distributionRange.request.setParams(new String[] { "PageNo", "PageSize" });
		this.distributionRange.request.setValues(new String[] { 
				String.valueOf(this.distributionRange.pageNo), "30" });
		this.distributionRange.request.setRequestCode(1);
		this.distributionRange.request.requestService(2);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (this.distributionRange.dateFormat == null) {
			this.distributionRange.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = this.distributionRange.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
		// Incremented before the request values are built, so the value sent is the next page; for
		// example, 1 becomes 2 on the first pull-up.
		this.distributionRange.pageNo++;
		this.distributionRange.request.setParams(new String[] { "PageNo", "PageSize" });
		this.distributionRange.request.setValues(new String[] { 
				String.valueOf(this.distributionRange.pageNo), "30" });
		this.distributionRange.request.setRequestCode(2);
		this.distributionRange.request.requestService(2);
	}
}
