/*
 * Applies a star filter picked in the popup: it stores starId, restarts at page 1, drops any
 * search keyword and reloads with loadGoods(3, true).
 */
package com.calnedor.campustool.homepage;

import com.calnedor.campustool.dialog.StarFilterPopup;

class ItemSelectListener implements StarFilterPopup.StarSelectListener {

	final Goods goods;

	ItemSelectListener(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void itemClick(int position, int starId, String content) {
		goods.starRate = starId;
		goods.pageNo = 1;
		goods.keyword = null;
		// 筛选商品信息
		goods.loadGoods(3, true);
	}

}
