/*
 * Pull-to-refresh handler for the merchant list. Each pull stamps the header or footer with the
 * current time, updates the shared pageNo, and sends the merchant request again for the range id
 * taken from the screen's extras. A pull-down resets to page 1 with request code 1. A pull-up
 * moves to the next page with request code 2, and MerchantsDataCallback steps pageNo back if that
 * page fails or is empty. When a keyword is set, it is added as a fourth parameter, so paging
 * follows the current search.
 */
package com.calnedor.campustool.homepage;

import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telribex.net.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MerchantsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final Merchants merchants;
	
	MerchantsRefreshListener(Merchants merchants) {
		this.merchants = merchants;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.v(Merchants.TAG, "onPullDownToRefresh");
        // Created on first use and kept on the screen, so both directions reuse one formatter.
        if (this.merchants.dateFormat == null) {
        	this.merchants.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = this.merchants.dateFormat.format(new Date());
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        this.merchants.pageNo = 1;
        // An empty or null keyword sends only three parameters. The names and values arrays list
        // their entries in the same order in both branches.
        if (!TextUtils.isEmpty(this.merchants.keyword)) {
        	this.merchants.merchantRequest.setParams(new String[] { "RangeId", "PageNo",
        			"PageSize", "Keyword" });
        	this.merchants.merchantRequest.setValues(new String[] { 
        			String.valueOf(this.merchants.extras.getInt("range_id")), 
        			String.valueOf(this.merchants.pageNo), "30", this.merchants.keyword });
        } else {
        	this.merchants.merchantRequest.setParams(new String[] { "RangeId", "PageNo", "PageSize" });
        	this.merchants.merchantRequest.setValues(new String[] { 
        			String.valueOf(this.merchants.extras.getInt("range_id")),
        			String.valueOf(this.merchants.pageNo), "30" });
        }
        this.merchants.merchantRequest.setRequestCode(1);
        this.merchants.merchantRequest.requestService(2);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.v(Merchants.TAG, "onPullUpToRefresh");
		if (this.merchants.dateFormat == null) {
			this.merchants.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = this.merchants.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
		// Incremented before the request, for example from 1 to 2 on the first pull-up, so the
		// request asks for the next page.
		this.merchants.pageNo++;
		// Uses the same keyword test as a pull-down, so further pages stay within the search
		// results.
		if (!TextUtils.isEmpty(this.merchants.keyword)) {
			this.merchants.merchantRequest.setParams(new String[] { "RangeId", "PageNo",
					"PageSize", "Keyword" });
			this.merchants.merchantRequest.setValues(new String[] { 
					String.valueOf(this.merchants.extras.getInt("range_id")), 
					String.valueOf(this.merchants.pageNo), "30", this.merchants.keyword });
		} else {
			this.merchants.merchantRequest.setParams(new String[] { "RangeId", "PageNo", "PageSize" });
			this.merchants.merchantRequest.setValues(new String[] { 
					String.valueOf(this.merchants.extras.getInt("range_id")),
					String.valueOf(this.merchants.pageNo), "30" });
		}
		this.merchants.merchantRequest.setRequestCode(2);
		this.merchants.merchantRequest.requestService(2);
	}
}
