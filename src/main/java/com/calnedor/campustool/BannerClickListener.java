/*
 * Starts GoodsDetail for a tapped banner image and passes the image's goods id under "id". Only an
 * isFree value of exactly 1 adds the "free_goods" flag; any other value opens the item as a
 * regular one.
 */
package com.calnedor.campustool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnedor.campustool.bean.ImageBean;
import com.calnedor.campustool.homepage.GoodsDetail;

/**
 * 轮播图点击: 打开图片的商品详情, isFree为1时按免费商品打开, 同FreeGoodsClickListener
 */
class BannerClickListener implements View.OnClickListener {
	final Context context;
	final ImageBean bean;

	BannerClickListener(Context context, ImageBean bean) {
		this.context = context;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, GoodsDetail.class).putExtra("id", bean.getGoodsId());
		if (bean.getIsFree() == 1) {
			intent.putExtra("flag", "free_goods");
		}
		context.startActivity(intent);
	}
}
