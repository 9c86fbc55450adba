/*
 * Opens the Personal screen's action sheet on any click on its view.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class PersonalActionClickListener implements View.OnClickListener {
	final Personal owner;
	
	PersonalActionClickListener(Personal activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.openActionSheet();
	}

}
