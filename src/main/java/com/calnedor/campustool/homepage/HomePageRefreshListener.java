/*
 * Pull-to-refresh handler for the home page scroll view. Pulling down stamps the header with the
 * current time and sends the banner request again with request code 1. Pulling up does nothing.
 */
package com.calnedor.campustool.homepage;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class HomePageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	
	final HomePage homePage;
	
	HomePageRefreshListener(HomePage homePage) {
		this.homePage = homePage;
	}

	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (this.homePage.dateFormat == null) {
        	this.homePage.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = this.homePage.dateFormat.format(new Date());
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        
        // Request code 1 matches the type value for which HomePageDataCallback clears its banner
        // items before refilling them.
        this.homePage.bannerRequest.setRequestCode(1);
        this.homePage.bannerRequest.requestService(1);
    }

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {}
}
