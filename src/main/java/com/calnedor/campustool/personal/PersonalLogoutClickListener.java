/*
 * Calls Personal.logout on any click on its view.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class PersonalLogoutClickListener implements View.OnClickListener {
	final Personal owner;
	
	PersonalLogoutClickListener(Personal activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.logout();
	}

}
