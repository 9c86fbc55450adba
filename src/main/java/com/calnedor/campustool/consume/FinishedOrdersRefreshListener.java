/*
 * Drives the pull-to-refresh gestures of FinishedOrdersFragment by reconfiguring its existing
 * httpRequest and sending it again, always with Type "1" and 30 rows per page. Pull-down resets
 * page to 1 and sends request code 1; pull-up raises page and sends code 2. FinishedOrdersCallback
 * uses these codes to replace or extend the list and to undo page after a failed or empty pull-up.
 * The fragment must have run requestOrders first, because this class only changes the task and
 * never creates one.
 */
package com.calnedor.campustool.consume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FinishedOrdersRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FinishedOrdersFragment finishedOrdersFragment;

    FinishedOrdersRefreshListener(FinishedOrdersFragment finishedOrdersFragment) {
        this.finishedOrdersFragment = finishedOrdersFragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Created on first use and stored on the fragment, so later pulls in either direction
        // reuse it.
        if (finishedOrdersFragment.dateFormat == null) {
            finishedOrdersFragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss",
                    Locale.CHINA);
        }

        String label = finishedOrdersFragment.dateFormat.format(new Date());
        // (true, false) selects only the start (header) layout, the one shown while pulling down.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                label);
        // Back to the first page. Request code 1 then makes the callback discard the old rows.
        finishedOrdersFragment.page = 1;
        finishedOrdersFragment.httpRequest.setParams(new String[]{"UserId",
                "Token", "Type", "PageNo",
                "PageSize"});
        finishedOrdersFragment.httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, "1",
                String.valueOf(finishedOrdersFragment.page), "30"});
        // Code 1 tells the callback to clear its copied rows before adding this page.
        finishedOrdersFragment.httpRequest.setRequestCode(1);
        finishedOrdersFragment.httpRequest.requestService(2);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (finishedOrdersFragment.dateFormat == null) {
            finishedOrdersFragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss",
                    Locale.CHINA);
        }

        String label = finishedOrdersFragment.dateFormat.format(new Date());
        // (false, true) selects only the end (footer) layout, the one shown while pulling up.
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                label);
        // Raised before the request goes out, so page 1 becomes 2 and PageNo "2" is sent. The
        // callback undoes this after a failure or an empty page.
        finishedOrdersFragment.page++;
        finishedOrdersFragment.httpRequest.setParams(new String[]{"UserId",
                "Token", "Type", "PageNo",
                "PageSize"});
        finishedOrdersFragment.httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, "1",
                String.valueOf(finishedOrdersFragment.page), "30"});
        // Code 2 tells the callback to append to the current rows and to report an empty page as
        // the end of the list.
        finishedOrdersFragment.httpRequest.setRequestCode(2);
        finishedOrdersFragment.httpRequest.requestService(2);
    }
}
