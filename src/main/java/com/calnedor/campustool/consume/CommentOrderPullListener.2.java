package com.calnedor.campustool.consume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paging for the comment order list. Pull-down reloads page 1 with request code 1, and pull-up
 * asks for the next page with code 2. The result callback uses the code to decide whether to clear
 * or append rows.
 */
class CommentOrderPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  CommentOrderPullListener(OrderHistoryFragment fragment) {
    this.fragment = fragment;
  }

  final OrderHistoryFragment fragment;

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // The format is created once and kept on the fragment, so both pull directions share it.
    if (fragment.dateFormat == null) {
      fragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
    }
    String label = fragment.dateFormat.format(new Date());
    // 显示最后更新的时间

    refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

    fragment.page = 1;

    fragment.httpRequest.setParams(new String[] { "UserId", "Token", "PageNo", "PageSize" });
    fragment.httpRequest.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
        String.valueOf(fragment.page), "30"
    });
    fragment.httpRequest.setRequestCode(1);
    fragment.httpRequest.requestService(2);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    if (fragment.dateFormat == null) {
      fragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
    }
    String label = fragment.dateFormat.format(new Date());
    // 显示最后更新的时间

    refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);

    // The page is advanced before sending. The result callback steps it back if this load-more
    // fails.
    fragment.page++;

    fragment.httpRequest.setParams(new String[] { "UserId", "Token", "PageNo", "PageSize" });
    fragment.httpRequest.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
        String.valueOf(fragment.page), "30"
    });
    fragment.httpRequest.setRequestCode(2);
    fragment.httpRequest.requestService(2);

  }
}
