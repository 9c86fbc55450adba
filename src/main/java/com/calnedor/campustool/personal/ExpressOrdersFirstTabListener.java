/*
 * Shows the first page of the order pager and marks the rush-orders tab indicator, matching what
 * ExpressOrdersPageListener sets for page 0.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class ExpressOrdersFirstTabListener implements View.OnClickListener {
	final ExpressOrders owner;
	
	ExpressOrdersFirstTabListener(ExpressOrders activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.orderPager.setCurrentItem(0);
		owner.rushOrdersIndicator.setVisibility(View.VISIBLE);
		owner.completeIndicator.setVisibility(View.INVISIBLE);
	}

}
