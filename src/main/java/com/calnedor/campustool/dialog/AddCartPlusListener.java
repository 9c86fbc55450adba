/*
 * Raises the typed count by one on each click, e.g. 3 becomes 4, with no upper bound; an empty
 * field is set to 1 instead.
 */
package com.calnedor.campustool.dialog;

import android.text.TextUtils;
import android.view.View;

class AddCartPlusListener implements View.OnClickListener {
	final GoodsAddCartDialog dialog;

	AddCartPlusListener(GoodsAddCartDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String count = dialog.countEdit.getText().toString();
		if (TextUtils.isEmpty(count)) {
			dialog.countEdit.setText("1");
		} else {
			dialog.countEdit.setText(""
					+ (Integer.valueOf(count) + 1));
		}
	}
}
