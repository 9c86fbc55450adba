/*
 * Moves the pager to the index of the clicked segment and ignores the segment's text.
 * PageChangeListener then re-selects that segment.
 */
package com.calnedor.campustool.consume;

import com.telribex.segmentbutton.listener.OnSegmentItemClickListener;

/**
 * 用于监听点击事件的触发
 */
class TabClickListener implements OnSegmentItemClickListener {
    final Orders orders;

    TabClickListener(Orders orders) {
        this.orders = orders;
    }

    @Override
    public void onClick(int index, String content) {
        orders.viewPager.setCurrentItem(index);
    }
}
