/*
 * Forwards a click on its view to the Merchants screen's searchMerchants method.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

class MerchantsActionClickListener implements View.OnClickListener {
	
	final Merchants merchants;
	
	MerchantsActionClickListener(Merchants merchants) {
		this.merchants = merchants;
	}

	@Override
	public void onClick(View v) {
		this.merchants.searchMerchants();
	}
}
