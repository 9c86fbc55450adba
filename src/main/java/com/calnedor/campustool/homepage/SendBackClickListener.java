/*
 * Forwards a click on its view to the Send screen's onBackPressed.
 */
package com.calnedor.campustool.homepage;

import android.view.View;

class SendBackClickListener implements View.OnClickListener {
	
	final Send send;
	
	SendBackClickListener(Send send) {
		this.send = send;
	}

	@Override
	public void onClick(View view) {
		this.send.onBackPressed();
	}
}
