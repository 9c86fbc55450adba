/*
 * Supplies two fragments to a pager: position 0 is OrderListFragment and position 1 is
 * OrderTypeListFragment.
 */
package com.calnedor.campustool.adapter;

import android.support.v4.app.Fragment;

import com.calnedor.campustool.personal.OrderListFragment;
import com.calnedor.campustool.personal.OrderTypeListFragment;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment = null;
		switch(pos){
			case 0 :
				fragment = new OrderListFragment();
				break;
			case 1 :
				fragment = new OrderTypeListFragment();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Keep this in step with getItem's switch, because any other position would return a null
		// fragment.
		return 2;
	}

}
