/*
 * Static wrappers over android.util.Log that print only while the public debug flag is true.
 * String.valueOf logs a null message as "null".
 */
package com.telribex.net;

import android.util.Log;

/**
 * 日志输出, debug为false时不输出
 */
public class Logger {

	public static boolean debug = true;

	public static void v(String tag, String msg) {
		if (debug) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
