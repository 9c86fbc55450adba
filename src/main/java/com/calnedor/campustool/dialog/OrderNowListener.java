/*
 * Checks the typed count before ordering now. A logged-out user gets the login prompt, and an
 * empty field or a count of 0 or less gets a toast. Any positive count, e.g. "2", is passed to the
 * dialog's orderNow.
 */
package com.calnedor.campustool.dialog;

import android.text.TextUtils;
import android.view.View;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.telribex.net.ToastUtil;

class OrderNowListener implements View.OnClickListener {
	final GoodsAddCartDialog dialog;

	OrderNowListener(GoodsAddCartDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (!CampusToolApplication.isLoggedIn) {
			dialog.showLoginDialog();
		} else if (TextUtils.isEmpty(dialog.countEdit.getText().toString())) {
			ToastUtil.show(dialog.context, R.string.input_order_count);
		} else if (Integer.valueOf(dialog.countEdit.getText().toString()) <= 0) {
			ToastUtil.show(dialog.context, R.string.count_no_less_1);
		} else {
			dialog.orderNow(dialog.countEdit.getText().toString());
		}
	}
}
