/*
 * Keeps the segment button in step with swipes by selecting the segment at each newly selected
 * page position. The scroll callbacks do nothing.
 */
package com.calnedor.campustool.consume;

import android.support.v4.view.ViewPager;

/**
 * 页面改变则需要显示的tab随之变更
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Orders orders;

    PageChangeListener(Orders orders) {
        this.orders = orders;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        orders.segmentButton.setSelected(position);
    }
}
