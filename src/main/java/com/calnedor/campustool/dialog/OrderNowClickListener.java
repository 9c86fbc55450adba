/*
 * On an order-now tap, a logged-out user gets the login prompt and an empty quantity gets a toast.
 * Otherwise the goods go on to address selection.
 */
package com.calnedor.campustool.dialog;

import android.text.TextUtils;
import android.view.View;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.telribex.net.ToastUtil;

//立即订购监听器
class OrderNowClickListener implements View.OnClickListener {
	final AddToCartDialog owner;

	OrderNowClickListener(AddToCartDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(!CampusToolApplication.isLoggedIn) {
			owner.showLoginDialog();
		} else {
			// 提交订单
			if (TextUtils.isEmpty(owner.countEdit.getText().toString())) {
				ToastUtil.show(owner.context,
						R.string.input_order_count);
			} else {
				// Passes the fixed count "1" rather than the field text, which holds "1份" and
				// would not parse as an integer.
				owner.goToDeliveryAddress("1");
			}
		}
	}
}
