/*
 * Opens GoodsDetail for a tapped free-goods row, passing the offer's id and the flag free_goods in
 * a Bundle.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 赠品优惠列表项点击监听器
 */
class FreeGoodsItemClickListener implements AdapterView.OnItemClickListener{

    final FreeGoods freeGoods;

    FreeGoodsItemClickListener(FreeGoods freeGoods) {
        this.freeGoods = freeGoods;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        /**
         * 获取goodId
         */
        bundle.putInt("id",freeGoods.goodsList.get(position).getId());
        bundle.putString("flag","free_goods");
        intent.setClass(freeGoods, GoodsDetail.class);
        intent.putExtras(bundle);
        freeGoods.startActivity(intent);
    }
}
