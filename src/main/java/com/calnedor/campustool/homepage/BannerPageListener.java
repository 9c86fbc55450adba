/*
 * Keeps a row of indicator dots in step with a ViewPager so that only the dot for the selected
 * page is marked selected.
 */
package com.calnedor.campustool.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final DotIndicator holder;

    BannerPageListener(DotIndicator holder) {
        this.holder = holder;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is cleared first, so exactly one dot is selected afterwards; position must be
        // a valid index into holder.dots or get throws.
        for (View dot : holder.dots) {
            dot.setSelected(false);
        }
        holder.dots.get(position).setSelected(true);
    }
}
