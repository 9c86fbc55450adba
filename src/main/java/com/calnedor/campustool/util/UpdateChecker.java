/*
 * Starts a background version check and shows the update prompt the check asks for. check keeps
 * the context in a static field, which VersionCheckTask, showUpdateDialog and the download started
 * from the dialog all read. The check runs on a new cached thread pool from API 11 up, and with
 * plain execute below that.
 */
package com.calnedor.campustool.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executors;

public class UpdateChecker {
	
	static Context context;
	
	private static AsyncTask<String, Integer, Object> checkTask;
	
	@SuppressLint("NewApi")
	public static void check(Context context, boolean manual) {
		UpdateChecker.context = context;
		checkTask = new VersionCheckTask();
		if (Build.VERSION.SDK_INT < 11) {
			checkTask.execute();
		} else {
			// A new cached pool is created for each check.
			checkTask.executeOnExecutor(Executors.newCachedThreadPool());
		}
	}

	/**
	 * The positive button starts the download of url through UpdateDialogListener. The negative
	 * button has no listener, so it only closes the dialog.
	 */
	static void showUpdateDialog(String url, String message) {
		new AlertDialog.Builder(context)
				.setTitle("版本更新").setMessage(message)
				.setPositiveButton("更新", new UpdateDialogListener(url))
				.setNegativeButton("暂不更新", null).create().show();
	}

	/**
	 * Falls back to "0" when the package info cannot be found, and that value then takes part in
	 * the version comparison.
	 */
	public static String getVersionName(Context context) {
		String versionName;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "0";
			e.printStackTrace();
		}
		return versionName;
	}

}
