package com.calnedor.campustool.personal;

import android.view.View;

class ExpressOrdersSecondTabListener implements View.OnClickListener {
	final ExpressOrders owner;
	
	ExpressOrdersSecondTabListener(ExpressOrders activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		// Selects page 3, while the swipe listener ties the second indicator to page 1.
		owner.orderPager.setCurrentItem(3);
		owner.rushOrdersIndicator.setVisibility(View.INVISIBLE);
		owner.completeIndicator.setVisibility(View.VISIBLE);
	}

}
