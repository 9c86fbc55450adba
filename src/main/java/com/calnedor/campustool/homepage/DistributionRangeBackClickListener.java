/*
 * Forwards a click on the view it is attached to into the DistributionRange screen's
 * onBackPressed, so the tap acts as a back press there.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

class DistributionRangeBackClickListener implements View.OnClickListener {
	
	final DistributionRange distributionRange;
	
	DistributionRangeBackClickListener(DistributionRange distributionRange) {
		this.distributionRange = distributionRange;
	}

	@Override
	public void onClick(View view) {
		this.distributionRange.onBackPressed();
	}
}
