/*
 * Shows the second page of the order pager and marks the complete tab indicator, matching what
 * ExpressOrdersPageListener sets for page 1.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class ExpressOrdersSecondTabListener implements View.OnClickListener {
	final ExpressOrders owner;
	
	ExpressOrdersSecondTabListener(ExpressOrders activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.orderPager.setCurrentItem(1);
		owner.rushOrdersIndicator.setVisibility(View.INVISIBLE);
		owner.completeIndicator.setVisibility(View.VISIBLE);
	}

}
