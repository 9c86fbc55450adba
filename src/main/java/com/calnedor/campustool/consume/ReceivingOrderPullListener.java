/*
 * Handles both pull gestures for the receiving list by resending the fragment's existing request
 * with new values, so the fragment must have created that request first. Each gesture stamps the
 * current time on its own header or footer. The date format for that is made once and kept on the
 * fragment.
 */
package com.calnedor.campustool.consume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ReceivingOrderPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final ReceivingOrderFragment fragment;

  ReceivingOrderPullListener(ReceivingOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    if (fragment.dateFormat == null) {
      fragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
    }
    String label = fragment.dateFormat.format(new Date());
    // 显示最后更新的时间

    refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

    // Pull-down always restarts at page 1 and uses request code 1, which tells the callback to
    // replace the list.
    fragment.pageNo = 1;

    fragment.request.setParams(new String[] { "UserId", "Token", "Type", "PageNo", "PageSize" });
    fragment.request.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, "2",
        String.valueOf(fragment.pageNo), "30"
    });
    fragment.request.setRequestCode(1);
    fragment.request.requestService(2);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    if (fragment.dateFormat == null) {
      fragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
    }
    String label = fragment.dateFormat.format(new Date());
    // 显示最后更新的时间

    refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);

    // Pull-up steps to the next page before sending. With pages 1 and 2 loaded, page 3 is
    // requested, and the callback steps back to 2 if that page fails or comes back empty.
    fragment.pageNo++;

    fragment.request.setParams(new String[] { "UserId", "Token", "Type", "PageNo", "PageSize" });
    fragment.request.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, "2",
        String.valueOf(fragment.pageNo), "30"
    });
    fragment.request.setRequestCode(2);
    fragment.request.requestService(2);
  }
}
