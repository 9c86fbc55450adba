/*
 * Turns pull gestures on the order list into requests on the fragment's single RequestTask.
 * Pull-down reloads page 1 with request code 1, and pull-up asks for the next page with code 2.
 * Each pull also writes the current time on the matching loading header or footer. The fragment
 * creates the task before it attaches this listener, so requestTask is set when a pull arrives.
 */
package com.calnedor.campustool.personal;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p> Title:OrderListRefreshListener</p>
 * <p> Description: 刷新监听器</p>
 */
class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        // 获得新的数据
        if (fragment.dateFormat == null) {
            // Built on the first pull and kept on the fragment for later pulls; it shows month,
            // day and 24-hour time.
            fragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = fragment.dateFormat.format(new Date());
        // The arguments (true, false) pick only the top loading layout, the one that pull-down
        // uses.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // Pull-down always restarts from page 1, whatever page the list had reached.
        fragment.pageNo = 1;
        fragment.requestTask.setParams(new String[]{
                "UserId",
                "Token",
                "PageNo",
                "PageSize",
                "type"
        });
        fragment.requestTask.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token,
                String.valueOf(fragment.pageNo),
                "30",
                "1"
        });
        // Code 1 makes the callback clear orders before adding page 1, and a network failure then
        // leaves pageNo at 1.
        fragment.requestTask.setRequestCode(1);
        fragment.requestTask.requestService(2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        // 获得下一页的数据
        if (fragment.dateFormat == null) {
            fragment.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = fragment.dateFormat.format(new Date());
        // The arguments (false, true) pick only the bottom loading layout, the one that pull-up
        // uses.
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
        // pageNo moves ahead before the request, for example from 2 to 3; the callback moves it
        // back to 2 if page 3 fails or comes back empty.
        fragment.pageNo++;
        fragment.requestTask.setParams(new String[]{
                "UserId",
                "Token",
                "PageNo",
                "PageSize",
                "type"
        });
        fragment.requestTask.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token,
                String.valueOf(fragment.pageNo),
                "30",
                "1"
        });
        // Code 2 appends to orders instead of clearing them, and an empty page comes back as
        // result 1, the "all loaded" case.
        fragment.requestTask.setRequestCode(2);
        fragment.requestTask.requestService(2);
    }
}
