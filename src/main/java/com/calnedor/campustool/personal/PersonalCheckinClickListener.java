/*
 * Click listener that forwards any tap to its Personal activity's openCheckin and ignores which
 * view was clicked.
 */
package com.calnedor.campustool.personal;

import android.view.View;

/**
 * Opens Checkin on click.
 */
class PersonalCheckinClickListener implements View.OnClickListener {
	final Personal owner;

	PersonalCheckinClickListener(Personal activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.openCheckin();
	}

}
