/*
 * Applies a category chosen in the category popup to the Goods screen and reloads its list from
 * the first page with type 3.
 */
package com.calnedor.campustool.homepage;

import com.calnedor.campustool.dialog.GoodsCategoryPopup;
import com.telribex.net.Logger;

class GoodsCategoryListener implements GoodsCategoryPopup.CategorySelectListener {

    final Goods goods;

    GoodsCategoryListener(Goods goods) {
        this.goods = goods;
    }

    @Override
    public void itemClick(int position, int categoryId, String categoryName) {
        goods.categoryId = categoryId;
        Logger.v(Goods.TAG, "categoryId-->" + goods.categoryId);
        // Paging restarts and any search keyword is dropped before the reload, so the new list
        // starts from the category filter.
        goods.pageNo = 1;
        goods.keyword = null;
        goods.loadGoods(3, new boolean[]{true});
    }
}
