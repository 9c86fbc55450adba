/*
 * Supplies five order-list fragments to a ViewPager, one per page, and builds a new fragment each
 * time the pager asks for a position.
 */
package com.calnedor.campustool.adapter;

import android.support.v4.app.Fragment;

import com.calnedor.campustool.consume.FinishedOrdersFragment;
import com.calnedor.campustool.consume.OrderHistoryFragment;
import com.calnedor.campustool.consume.PendingOrdersFragment;
import com.calnedor.campustool.consume.ReceivingOrderFragment;
import com.calnedor.campustool.consume.RefreshableFragment;
import com.calnedor.campustool.consume.ToBePaidOrderFragment;

public class ConsumePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	public ConsumePagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public Fragment getItem(int position) {
		RefreshableFragment fragment = null;
		// Positions 0 to 4 map to the five fragment types in the order they are listed here, so
		// changing the tab order means reordering these cases.
		switch (position) {
		case 0:
			fragment = new FinishedOrdersFragment();
			break;
		case 1:
			fragment = new ToBePaidOrderFragment();
			break;
		case 2:
			fragment = new PendingOrdersFragment();
			break;
		case 3:
			fragment = new ReceivingOrderFragment();
			break;
		case 4:
			fragment = new OrderHistoryFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Must stay equal to the number of cases in getItem.
		return 5;
	}

}
