/*
 * Forwards any click on the view it is set on to AboutUs.onBackPressed, so it acts like the back
 * key.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	final AboutUs owner;
	
	AboutUsBackListener(AboutUs activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
