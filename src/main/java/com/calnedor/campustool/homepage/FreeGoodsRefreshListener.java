/*
 * Turns pull gestures on the free-goods ScrollView into page requests. Pull-down resets pageNo to
 * 1 with requestCode 1, so FreeGoodsCallback replaces goodsList. Pull-up advances pageNo with
 * requestCode 2, so new offers are appended, and the callback steps pageNo back on failure or an
 * empty page. The shared dateFormat is created on first use and stamps the header or footer label.
 */
package com.calnedor.campustool.homepage;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 赠品优惠页面刷新触发监听器
 */
class FreeGoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final FreeGoods freeGoods;

    FreeGoodsRefreshListener(FreeGoods freeGoods) {
        this.freeGoods = freeGoods;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (freeGoods.dateFormat == null) {
            freeGoods.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = freeGoods.dateFormat.format(new Date());

        /**
         * 设置刷新label
         */
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        freeGoods.pageNo = 1;
        freeGoods.request.setParams(new String[]{"PageNo", "PageSize"});
        // Fifty offers per page, so page 2 covers offers 51 to 100.
        freeGoods.request.setValues(new String[]{String.valueOf(freeGoods.pageNo), "50"});
        freeGoods.request.setRequestCode(1);
        freeGoods.request.requestService(2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (freeGoods.dateFormat == null) {
            freeGoods.dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        }
        String label = freeGoods.dateFormat.format(new Date());

        /**
         * 设置刷新label
         */
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
        // Raised before sending, so the request names the next page. For example, 2 follows the
        // first page.
        freeGoods.pageNo++;
        freeGoods.request.setParams(new String[]{"PageNo", "PageSize"});
        freeGoods.request.setValues(new String[]{String.valueOf(freeGoods.pageNo), "50"});
        freeGoods.request.setRequestCode(2);
        freeGoods.request.requestService(2);
    }
}
