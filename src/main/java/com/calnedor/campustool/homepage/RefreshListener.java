/*
 * Drives paging for the Goods list. A pull down stamps the header with the current time, resets
 * pageNo to 1 and calls loadGoods(1); a pull up stamps the footer, advances pageNo and calls
 * loadGoods(2).
 */
package com.calnedor.campustool.homepage;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final Goods goods;

	RefreshListener(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 初始化日期格式化器
		if (goods.dateFormat == null) {
			// Created lazily and kept on goods, so both directions share one formatter.
			goods.dateFormat = new SimpleDateFormat(
					"MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = goods.dateFormat.format(new Date());
		// 更新下拉刷新布局日期信息
		refreshView.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel(label);
		goods.pageNo = 1;
		// 下拉刷新商品信息
		goods.loadGoods(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 初始化日期格式化器
		if (goods.dateFormat == null) {
			goods.dateFormat = new SimpleDateFormat(
					"MM月dd日 HH:mm:ss", Locale.CHINA);
		}
		String label = goods.dateFormat.format(new Date());
		// 更新上拉刷新布局日期信息
		refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				label);
		// Each pull up adds one: after a pull down resets to page 1, two pull ups request page 3.
		goods.pageNo++;
		// 上拉加载更多商品信息
		goods.loadGoods(2);
	}

}
