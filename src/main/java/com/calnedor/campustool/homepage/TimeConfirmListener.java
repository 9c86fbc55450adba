/*
 * Once a delivery time is confirmed, submits the order through goods.submitOrder with the address,
 * orders and merchantId from the Bundle given at construction.
 */
package com.calnedor.campustool.homepage;

import android.os.Bundle;

import com.calnedor.campustool.dialog.DeliveryTimeDialog;

class TimeConfirmListener implements DeliveryTimeDialog.TimeConfirmListener {

	final Goods goods;
	final Bundle arguments;

	TimeConfirmListener(Goods goods, Bundle arguments) {

		this.goods = goods;
		this.arguments = arguments;
	}

	@Override
	public void onTimeConfirm(String time) {
		// merchantId becomes a string by concatenation, and a missing key gives "0".
		goods.submitOrder(arguments.getString("address"),
				arguments.getString("orders"), time,
				arguments.getInt("merchantId") + "");

	}
}
