/*
 * Handles both pull gestures for the unpaid list by resending the fragment's existing request with
 * four values and no type, so getData must have run first. Each gesture stamps the current time on
 * its own header or footer. The date format for that is made once and kept on the fragment.
 */
package com.calnedor.campustool.consume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ToBePaidPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final ToBePaidOrderFragment fragment;

  ToBePaidPullListener(ToBePaidOrderFragment fragment) {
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

    // Pull-down restarts at page 1 under request code 1, which the callback treats as a full
    // replace.
    fragment.pageNo = 1;

    fragment.request.setParams(new String[] {
        "UserId", "Token", "PageNo", "PageSize"
    });
    fragment.request.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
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

    // Pull-up advances first. From page 2, page 3 is requested, and the callback returns pageNo to
    // 2 if that page fails or is empty.
    fragment.pageNo++;

    fragment.request.setParams(new String[] {
        "UserId", "Token", "PageNo", "PageSize"
    });
    fragment.request.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
        String.valueOf(fragment.pageNo), "30"
    });
    fragment.request.setRequestCode(2);
    fragment.request.requestService(2);

  }
}
