/*
 * Forwards a tap on the personal screen's action sheet to the owning Personal activity, choosing
 * the screen to open from the index of the tapped row.
 */
package com.calnedor.campustool.personal;

import android.content.DialogInterface;

/**
 * The action sheet's rows: 0 opens EditInfo, 1 DeliveryAddress.
 */
class PersonalActionSheetListener implements DialogInterface.OnClickListener {
	final Personal owner;

	PersonalActionSheetListener(Personal activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every index except 0 takes the else branch, so a third row or a button index would also
		// open the delivery address screen.
		if (which == 0) {
			owner.openEditInfo();
		} else {
			owner.openDeliveryAddress();
		}
	}

}
