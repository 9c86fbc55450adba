/*
 * Applies the price range and goods type chosen in the price popup to the Goods screen, then
 * reloads its list from page one with type 3.
 */
package com.calnedor.campustool.homepage;

import com.calnedor.campustool.dialog.GoodsPricePopup;
import com.telribex.net.Logger;

class GoodsPriceListener implements GoodsPricePopup.PriceSelectListener {

    final Goods goods;

    GoodsPriceListener(Goods goods) {
        this.goods = goods;
    }

    @Override
    public void itemClick(int position, int lowestPrice, int highestPrice, int goodsType) {
        goods.lowestPrice = lowestPrice;
        goods.highestPrice = highestPrice;
        goods.goodsType = goodsType;
        Logger.v(Goods.TAG, "lowestPrice = " + lowestPrice);
        Logger.v(Goods.TAG, "highestPrice = " + highestPrice);
        // Paging is reset and any keyword is dropped, so the reload uses the stored filters
        // without a search term.
        goods.pageNo = 1;
        goods.keyword = null;
        goods.loadGoods(3, new boolean[]{true});
    }
}
