/*
 * Title bar back listener that calls onBackPressed on its context, which must therefore be an
 * Activity, or the cast fails.
 */
package com.calnedor.campustool.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 标题栏返回按钮
 */
public class TitleBackListener implements View.OnClickListener {
	final Context context;

	public TitleBackListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		((Activity) context).onBackPressed();
	}
}
