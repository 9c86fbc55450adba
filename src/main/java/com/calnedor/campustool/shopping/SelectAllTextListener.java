/*
 * Lets a tap on the select-all label run the same toggle as the icon, via
 * Shopping.toggleSelectAll.
 */
package com.calnedor.campustool.shopping;

import android.view.View;

class SelectAllTextListener implements View.OnClickListener {
	final Shopping shopping;

	SelectAllTextListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public void onClick(View v) {
		shopping.toggleSelectAll();
	}
}
