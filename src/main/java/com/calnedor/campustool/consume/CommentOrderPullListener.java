package com.calnedor.campustool.consume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles the two pull gestures on the order-history list by rewriting the shared httpRequest of
 * OrderHistoryFragment and sending it again. No callback is set here, so results go to the
 * CommentOrderResultCallback that requestOrders attached. Each path stamps its header or footer
 * with the current time, sets page, and tags the request with code 1 for pull-down or 2 for
 * pull-up; the callback uses that code to choose between replacing and extending the list.
 * httpRequest must already exist, which onCreateView ensures by calling requestOrders before
 * initListeners.
 */
class CommentOrderPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderHistoryFragment orderHistoryFragment;

    CommentOrderPullListener(OrderHistoryFragment orderHistoryFragment) {
        this.orderHistoryFragment = orderHistoryFragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Created on first use and kept on the fragment, so both pull directions share one
        // formatter.
        if (orderHistoryFragment.dateFormat == null) {
            orderHistoryFragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss",
                    Locale.CHINA);
        }

        String label = orderHistoryFragment.dateFormat.format(new Date());
        // The arguments (true, false) select only the start (header) loading layout, so only the
        // pull-down label gets this time.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                label);
        // Restarting at 1 makes this a full reload, and request code 1 makes the callback drop the
        // old rows.
        orderHistoryFragment.page = 1;
        orderHistoryFragment.httpRequest.setParams(new String[]{"UserId",
                "Token", "PageNo", "PageSize"});
        orderHistoryFragment.httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, String.valueOf(orderHistoryFragment.page), "30"});
        orderHistoryFragment.httpRequest.setRequestCode(1);
        orderHistoryFragment.httpRequest.requestService(2);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (orderHistoryFragment.dateFormat == null) {
            orderHistoryFragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss",
                    Locale.CHINA);
        }

        String label = orderHistoryFragment.dateFormat.format(new Date());
        // The arguments (false, true) select only the end (footer) loading layout.
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                label);
        // Raised before sending, so if page was 3, PageNo "4" is sent. The callback lowers it
        // again if the pull fails or returns nothing.
        orderHistoryFragment.page++;
        orderHistoryFragment.httpRequest.setParams(new String[]{"UserId",
                "Token", "PageNo", "PageSize"});
        orderHistoryFragment.httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, String.valueOf(orderHistoryFragment.page), "30"});
        // Code 2 makes the callback keep the existing rows and append the new page to them.
        orderHistoryFragment.httpRequest.setRequestCode(2);
        orderHistoryFragment.httpRequest.requestService(2);
    }
}
