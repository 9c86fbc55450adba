/*
 * Builds one dot view per ViewPager page inside a container, marks the first dot selected and sets
 * a BannerPageListener built on this indicator as the pager's page-change listener. destroy
 * empties both the dot list and the container.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnedor.campustool.R;
import com.telribex.net.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图小点
 */
public class DotIndicator {
	
	List<View> dots;
	private int dotCount;
	private ViewGroup container;
	private ViewPager pager;
	private Context context;
	
	/**
	 * 
	 * @param context 上下文
	 * @param container 容器 
	 * @param pager 图片轮播包含的viewpager
	 */
	public DotIndicator(Context context, ViewGroup container, ViewPager pager) {
		super();
		this.container = container;
		this.pager = pager;
		this.context = context;
	}
	
	/**
	 * 构建轮播图小点
	 */
	public void build() {
		// The adapter must already be set on the pager, and the dot count is taken at this moment,
		// so pages added later get no dot.
		dotCount = pager.getAdapter().getCount();
		dots = new ArrayList<>();
		for (int i = 0; i < dotCount; i++) {
			View view = new View(context);
			view.setBackgroundResource(R.drawable.banner_indicator_bg);
			int dotSize = DensityUtils.dp2pxInt(context, 10.0F);
			int dotMargin = DensityUtils.dp2pxInt(context, 3.0F);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
			// Each dot is 10dp square with 3dp on every side, so it takes 16dp along the row.
			layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
			view.setLayoutParams(layoutParams);
			dots.add(view);
			container.addView(view);
		}
		if (!dots.isEmpty()) {
			dots.get(0).setSelected(true);
		}
		pager.setOnPageChangeListener(new BannerPageListener(this));
	}

	/**
	 * 销毁轮播图小点
	 */
	public void destroy() {
		// Must follow build, which creates the list; removeAllViews also drops any other child the
		// container holds.
		dots.clear();
		container.removeAllViews();
	}
	
}
