/*
 * Keeps the two tab indicators in step with the order pager: selecting page 0 shows the
 * rush-orders indicator and page 1 shows the complete indicator, while other positions leave both
 * as they are.
 */
package com.calnedor.campustool.personal;

import android.support.v4.view.ViewPager;
import android.view.View;

class ExpressOrdersPageListener implements ViewPager.OnPageChangeListener {
	final ExpressOrders owner;
	
	ExpressOrdersPageListener(ExpressOrders activity) {
		owner = activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0: 
			owner.rushOrdersIndicator.setVisibility(View.VISIBLE);
			owner.completeIndicator.setVisibility(View.INVISIBLE);
			break;
		case 1: 
			owner.rushOrdersIndicator.setVisibility(View.INVISIBLE);
			owner.completeIndicator.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Tells the pager to retain four pages on each side of the current one; this runs again on
		// every selection.
		owner.orderPager.setOffscreenPageLimit(4);
	}
}
