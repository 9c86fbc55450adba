/*
 * Fetches the update endpoint with type=1 in the background, then acts on the reply on the main
 * thread. A null reply shows a network toast. When "state" is true, the server's version is
 * compared with the installed version name and the update dialog is shown only if the server's is
 * greater. When "state" is false, the server's "message" is shown as a toast.
 */
package com.calnedor.campustool.util;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.telribex.net.HttpHelper;
import com.telribex.net.Logger;

final class VersionCheckTask extends AsyncTask<String, Integer, Object> {

	@Override
	protected Object doInBackground(String... params) {
		return requestVersion(params);
	}
	
	protected Object requestVersion(String... params) {
		HttpHelper request = new HttpHelper();
		String[] contentNames = { "type" };
		// Sends "type" as "1". The params passed to execute are not used by the request.
		String[] contentValues = { String.valueOf(1) };
		return request.getMethod(ApiEndpoints.baseUrl + ApiEndpoints.update, contentNames,
				contentValues);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (null == result) {// failure
			Toast.makeText(UpdateChecker.context, R.string.network_exception, Toast.LENGTH_SHORT).show();
		} else {// success
			Logger.v("VersionCheck", "version check = " + result.toString());
			JSONObject json = JSON.parseObject(result.toString());
			// getBooleanValue treats a missing "state" as false, so such a reply takes the
			// message-toast branch.
			if (json.getBooleanValue("state")) {
				String newVersion = json.getString("version");
				String currentVersion = UpdateChecker.getVersionName(UpdateChecker.context);
				// Compares part by part, so "1.10" is newer than "1.9". Equal versions show
				// nothing.
				if (compareVersions(newVersion, currentVersion) > 0) {
					UpdateChecker.showUpdateDialog(json.getString("url"), json.getString("message"));
				}
			} else {
				Toast.makeText(UpdateChecker.context, json.getString("message"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Compares dotted versions part by part: a longer number is the larger, numbers of one length
	 * compare as text, and a missing part counts as empty.
	 */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
			// Example: "1.10" and "1.9" tie on "1", then "10" is longer than "9", giving +1. "1.2"
			// against "1.2.0" compares "" with "0" and gives -1, so "1.2.0" counts as newer.
			int order = p.length() != q.length() ? p.length() - q.length() : p.compareToIgnoreCase(q);
			if (order != 0) {
				return order;
			}
		}
		return 0;
	}
}
