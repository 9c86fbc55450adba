/*
 * Static helpers that show a short toast from either a string resource id or a literal text,
 * keeping no state.
 */
package com.telribex.net;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时间显示的提示
 */
public class ToastUtil {

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
