/*
 * Drives pull-to-refresh on the goods detail screen: each pull stamps the current time on the
 * loading label, then re-requests the goods details and a page of comments. Pull-down resets
 * detail.pageNo to 1 and uses request code 1; pull-up advances pageNo and uses code 2. The
 * SimpleDateFormat is created lazily and shared through detail.dateFormat.
 */
package com.calnedor.campustool.homepage;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final GoodsDetail detail;

    PullRefreshListener(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (detail.dateFormat == null) {
            detail.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = detail.dateFormat.format(new Date());
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // pageNo is reset before the comment values are built, so this request asks for page 1.
        detail.pageNo = 1;
        // The details are reloaded as well, so a pull also refreshes price and the other detail
        // fields.
        detail.detailRequest.setParams(new String[]{"id"});
        detail.detailRequest.setValues(new String[]{String.valueOf(detail.extras.getInt("id"))});
        detail.detailRequest.setRequestCode(1);
        detail.detailRequest.requestService(1);
        // Comments are requested 30 per page; for example, pageNo 2 asks for the second set of 30.
        detail.commentRequest.setParams(new String[]{"id", "PageNo", "PageSize"});
        detail.commentRequest.setValues(new String[]{String.valueOf(detail.extras.getInt("id")),
                String.valueOf(detail.pageNo), "30"});
        detail.commentRequest.setRequestCode(1);
        detail.commentRequest.requestService(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (detail.dateFormat == null) {
            detail.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = detail.dateFormat.format(new Date());
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
        // pageNo is advanced before the values are built; CommentsLoadCallback steps it back when
        // the load fails or comes back empty.
        detail.pageNo++;
        detail.detailRequest.setParams(new String[]{"id"});
        detail.detailRequest.setValues(new String[]{String.valueOf(detail.extras.getInt("id"))});
        detail.detailRequest.setRequestCode(2);
        detail.detailRequest.requestService(1);
        detail.commentRequest.setParams(new String[]{"id", "PageNo", "PageSize"});
        detail.commentRequest.setValues(new String[]{String.valueOf(detail.extras.getInt("id")),
                String.valueOf(detail.pageNo), "30"});
        detail.commentRequest.setRequestCode(2);
        detail.commentRequest.requestService(1);
    }
}
