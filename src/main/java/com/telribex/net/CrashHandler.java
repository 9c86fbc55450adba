/*
 * Provides an eagerly created singleton that init installs as the default handler for uncaught
 * exceptions on every thread. Each such throwable is logged, then the app kills its own process
 * and exits with status 1.
 */
package com.telribex.net;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		Thread.setDefaultUncaughtExceptionHandler(this);

	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) { 
		Log.e("CrashHandler", "error : ", throwable);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	} 
}
