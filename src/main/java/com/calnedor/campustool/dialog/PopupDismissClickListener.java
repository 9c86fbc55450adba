/*
 * Dismisses the star filter popup when its full-screen root view is tapped outside the list.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final StarFilterPopup owner;

	PopupDismissClickListener(StarFilterPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popup.dismiss();
	}
}
