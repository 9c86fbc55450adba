/*
 * Feeds a ViewPager one full-size, center-cropped ImageView per ImageBean. Each url is loaded
 * through ImageLoaderHelper, and images tied to a goods id get a BannerClickListener. The page
 * view itself is the page key, which isViewFromObject and destroyItem both depend on.
 */
package com.calnedor.campustool;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnedor.campustool.bean.ImageBean;
import com.telribex.net.ImageLoaderHelper;

import java.util.List;

/**
 * 轮播图适配器: 每页一张图片, url已带hostUrl前缀; 有商品的图片点击打开商品详情
 */
public class BannerPagerAdapter extends PagerAdapter {
	private Context context;
	private List<ImageBean> beans;
	private ImageLoaderHelper imageLoader;

	public BannerPagerAdapter(Context context, List<ImageBean> beans) {
		this.context = context;
		this.beans = beans;
		this.imageLoader = new ImageLoaderHelper(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero pages, so the pager never asks instantiateItem for a position.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader.displayImage(beans.get(position).getUrl(), imageView);
		// 商品详情的图片没有商品(goodsId为0), 点击不打开
		if (beans.get(position).getGoodsId() != 0) {
			imageView.setOnClickListener(new BannerClickListener(context, beans.get(position)));
		}
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem returned; page views are never reused
		// between positions.
		container.removeView((View) object);
	}
}
