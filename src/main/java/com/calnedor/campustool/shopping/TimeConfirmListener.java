/*
 * Holds the address screen's result extras until a delivery time is confirmed. Then it submits the
 * order with that time and the "address" and "orders" strings from the extras.
 */
package com.calnedor.campustool.shopping;

import android.os.Bundle;

import com.calnedor.campustool.dialog.DeliveryTimeDialog;

class TimeConfirmListener implements DeliveryTimeDialog.TimeConfirmListener {
	final Shopping shopping;
	final Bundle bundle;

	TimeConfirmListener(Shopping shopping, Bundle bundle) {
		this.shopping = shopping;
		this.bundle = bundle;
	}

	@Override
	public void onTimeConfirm(String expTime) {
		shopping.submitOrder(bundle.getString("address"), bundle.getString("orders"), expTime);
	}
}
