/*
 * Forwards a click on a range row's select button to the adapter's openMerchants, passing that
 * row's Location id.
 */
package com.calnedor.campustool.adapter;

import android.view.View;

import com.calnedor.campustool.bean.Location;

class RangeClickListener implements View.OnClickListener {

	final DistributionRangeAdapter adapter;
	final Location data;

	RangeClickListener(DistributionRangeAdapter adapter, Location data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		adapter.openMerchants(data.getId());
	}

}
