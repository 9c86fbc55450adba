/*
 * On confirm, passes the time string at the spinner's selected position to the owner's listener.
 * The spinner was built from owner.times, so the index lines up.
 */
package com.calnedor.campustool.dialog;

import android.content.DialogInterface;
import android.widget.Spinner;

class TimeConfirmClickListener implements DialogInterface.OnClickListener {
	final DeliveryTimeDialog owner;
	final Spinner spinner;

	TimeConfirmClickListener(DeliveryTimeDialog owner, Spinner spinner) {
		this.owner = owner;
		this.spinner = spinner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.listener.onTimeConfirm(owner.times[spinner.getSelectedItemPosition()]);
	}
}
