/*
 * Turns pull gestures on the feedback list into page requests. Pull-down resets pageNo to 1 and
 * sends requestCode 1, which makes FeedBackListCallback replace the list. Pull-up advances pageNo
 * and sends requestCode 2, which appends; the callback steps pageNo back if that page fails or
 * comes back empty. Both create the shared dateFormat on first use and stamp the current time on
 * the header or footer label.
 */
package com.calnedor.campustool.homepage;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 反馈列表页面刷新触发监听器
 */
class FeedBackListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    final FeedBackList feedBackList;

    FeedBackListRefreshListener(FeedBackList feedBackList) {
        this.feedBackList = feedBackList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (feedBackList.dateFormat == null) {
            feedBackList.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = feedBackList.dateFormat.format(new Date());

        /**
         * 设置刷新label
         */
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        feedBackList.pageNo = 1;
        feedBackList.request.setParams(new String[]{"PageNo", "PageSize"});
        // Thirty rows per page, so page 3 covers rows 61 to 90.
        feedBackList.request.setValues(new String[]{String.valueOf(feedBackList.pageNo), "30"});
        feedBackList.request.setRequestCode(1);
        feedBackList.request.requestService(2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (feedBackList.dateFormat == null) {
            feedBackList.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = feedBackList.dateFormat.format(new Date());

        /**
         * 设置刷新label
         */
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
        // pageNo is raised before the request, so the value sent is the next page. For example, 1
        // becomes 2.
        feedBackList.pageNo++;
        feedBackList.request.setParams(new String[]{"PageNo", "PageSize"});
        feedBackList.request.setValues(new String[]{String.valueOf(feedBackList.pageNo), "30"});
        feedBackList.request.setRequestCode(2);
        feedBackList.request.requestService(2);
    }
}
