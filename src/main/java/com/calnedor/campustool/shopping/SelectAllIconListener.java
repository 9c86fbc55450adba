/*
 * Lets a tap on the select-all icon toggle every cart item through the fragment.
 */
package com.calnedor.campustool.shopping;

import android.view.View;

class SelectAllIconListener implements View.OnClickListener {
	final Shopping shopping;

	SelectAllIconListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public void onClick(View v) {
		shopping.toggleSelectAll();
	}
}
