/*
 * Routes taps on the home page menu by position: positions 0 to 5 each open a feature, and any
 * other position is ignored.
 */
package com.calnedor.campustool.homepage;

import android.view.View;
import android.widget.AdapterView;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.telribex.net.ToastUtil;

class HomePageMenuListener implements AdapterView.OnItemClickListener {
	
	final HomePage homePage;
	
	HomePageMenuListener(HomePage homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			this.homePage.openFreeGoods();
			break;
		case 1:
			ToastUtil.show(this.homePage.context, R.string.select_distribution_range_first);
			this.homePage.openDistributionRange();
			break;
		// Position 2 switches the main activity's tab to index 1. The cast throws if the home page
		// context is not a MainActivity.
		case 2:
			((MainActivity) this.homePage.context).setCurrentTab(1);
			break;
		case 3:
			this.homePage.openFeedBackList();
			break;
		case 4:
			this.homePage.openExpress();
			break;
		case 5:
			this.homePage.openSupportList();
			break;
		}
	}
}
