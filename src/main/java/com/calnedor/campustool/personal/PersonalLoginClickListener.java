/*
 * Starts the Login activity from the Personal screen's context on any click on its view.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.view.View;

class PersonalLoginClickListener implements View.OnClickListener {
	final Personal owner;
	
	PersonalLoginClickListener(Personal activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(owner.context, Login.class);
		owner.context.startActivity(intent);
	}

}
