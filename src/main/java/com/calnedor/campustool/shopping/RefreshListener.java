/*
 * Drives paging for the cart list. A pull-down reloads page 1 with request code 1, and a pull-up
 * asks for the next page with code 2. Both reuse the task built by requestGoods, keeping its URL,
 * parameter names and ResultCallback, and change only the values. ResultCallback then replaces or
 * appends rows according to that code.
 */
package com.calnedor.campustool.shopping;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RefreshListener implements	PullToRefreshBase.OnRefreshListener2<ListView> {

	final Shopping shopping;

	RefreshListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The formatter is created lazily and kept on the fragment for both pull directions.
		if(shopping.dateFormat == null){
			shopping.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = shopping.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		shopping.pageNo = 1;
		shopping.requestTask.setValues(new String[]{ String.valueOf(CampusToolApplication.userId), 
				CampusToolApplication.token, String.valueOf(shopping.pageNo), String.valueOf(shopping.pageSize)});
		shopping.requestTask.setRequestCode(1);
		shopping.requestTask.requestService(2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(shopping.dateFormat == null){
			shopping.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = shopping.dateFormat.format(new Date());
		refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
		// Incremented before the request; ResultCallback calls rollbackPage if the page fails or
		// is empty, so 2 goes to 3 and back to 2.
		shopping.pageNo++;
		shopping.requestTask.setValues(new String[]{ String.valueOf(CampusToolApplication.userId), 
				CampusToolApplication.token, String.valueOf(shopping.pageNo), String.valueOf(shopping.pageSize)});
		shopping.requestTask.setRequestCode(2);
		shopping.requestTask.requestService(2);
	}
}
