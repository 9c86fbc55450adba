/*
 * Drives the pull-to-refresh gestures of PendingOrdersFragment by reconfiguring its existing
 * httpRequest and sending it again, always with Type "0" and 30 rows per page. Pull-down resets
 * page to 1 and sends request code 1; pull-up raises page and sends code 2. PendingOrdersCallback
 * uses these codes to replace or extend the list and to step page back after a failed or empty
 * pull-up. getData must have run first, because this class only changes the task and never creates
 * one.
 */
package com.calnedor.campustool.consume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PendingOrdersRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PendingOrdersFragment pendingOrderFragment;

    PendingOrdersRefreshListener(PendingOrdersFragment pendingOrdersFragment) {
        this.pendingOrderFragment = pendingOrdersFragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Created on first use and stored on the fragment, so both directions share it.
        if (pendingOrderFragment.dateFormat == null) {
            pendingOrderFragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss",
                    Locale.CHINA);
        }

        String label = pendingOrderFragment.dateFormat.format(new Date());
        // (true, false) updates only the start (header) layout label.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                label);
        // Reload from the first page. Request code 1 makes the callback clear the old rows.
        pendingOrderFragment.page = 1;
        pendingOrderFragment.httpRequest.setParams(new String[]{"UserId",
                "Token", "Type", "PageNo",
                "PageSize"});
        pendingOrderFragment.httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, "0",
                String.valueOf(pendingOrderFragment.page), "30"});
        // The task keeps the PendingOrdersCallback that getData attached to it.
        pendingOrderFragment.httpRequest.setRequestCode(1);
        pendingOrderFragment.httpRequest.requestService(2);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (pendingOrderFragment.dateFormat == null) {
            pendingOrderFragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss",
                    Locale.CHINA);
        }

        String label = pendingOrderFragment.dateFormat.format(new Date());
        // (false, true) updates only the end (footer) layout label.
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                label);
        // Raised before sending, so page 2 becomes 3 and PageNo "3" is sent. The callback steps it
        // back after a failure or an empty page.
        pendingOrderFragment.page++;
        pendingOrderFragment.httpRequest.setParams(new String[]{"UserId",
                "Token", "Type", "PageNo",
                "PageSize"});
        pendingOrderFragment.httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, "0",
                String.valueOf(pendingOrderFragment.page), "30"});
        // Code 2 makes the callback append to the current rows and report an empty page as the end
        // of the list.
        pendingOrderFragment.httpRequest.setRequestCode(2);
        pendingOrderFragment.httpRequest.requestService(2);
    }
}
