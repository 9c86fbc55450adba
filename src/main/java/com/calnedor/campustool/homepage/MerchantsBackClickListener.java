/*
 * Forwards a click on its view into the Merchants screen's onBackPressed, so the tap acts as a
 * back press.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

class MerchantsBackClickListener implements View.OnClickListener {
	
	final Merchants merchants;
	
	MerchantsBackClickListener(Merchants merchants) {
		this.merchants = merchants;
	}

	@Override
	public void onClick(View view) {
		this.merchants.onBackPressed();
	}
}
