package com.calnedor.campustool.dialog;

import android.text.TextUtils;
import android.view.View;

/**
 * Decrements the typed count, e.g. 3 becomes 2, but not below 1. An empty field is set to 1
 * instead.
 */
class AddCartMinusListener implements View.OnClickListener {
	final GoodsAddCartDialog dialog;

	AddCartMinusListener(GoodsAddCartDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String count = dialog.countEdit.getText().toString();
		if (TextUtils.isEmpty(count)) {
			dialog.countEdit.setText("1");
		} else {
			dialog.countEdit.setText(""
					+ Math.max(1, Integer.valueOf(count) - 1));
		}
	}
}
