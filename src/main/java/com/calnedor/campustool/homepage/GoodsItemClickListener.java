/*
 * Opens GoodsDetail for a tapped row, passing that item's id and name from goods.goodsList in a
 * Bundle.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	final Goods goods;

	GoodsItemClickListener(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击物品跳转到物品详情界面
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The row position is one ahead of the list index: position 1 reads goodsList entry 0, and
		// position 0 would ask for index -1.
		bundle.putInt("id", goods.goodsList.get(position - 1).getId());
		bundle.putString("name", goods.goodsList.get(position - 1)
				.getName());
		intent.setClass(goods, GoodsDetail.class);
		intent.putExtras(bundle);
		goods.startActivity(intent);
	}
}
