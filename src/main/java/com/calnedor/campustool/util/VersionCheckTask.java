package com.calnedor.campustool.util;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.telribex.net.HttpHelper;
import com.telribex.net.Logger;

/**
 * Asks the server for the latest version and shows the update dialog when it is newer than the
 * installed one.
 */
final class VersionCheckTask extends AsyncTask<String, Integer, Object> {

	@Override
	protected Object doInBackground(String... params) {
		return requestVersion(params);
	}
	
	/**
	 * The params argument is ignored. The request always sends type=1.
	 */
	protected Object requestVersion(String... params) {
		HttpHelper request = new HttpHelper();
		String[] contentNames = { "type" };
		String[] contentValues = { String.valueOf(1) };
		return request.getMethod(ApiEndpoints.baseUrl + ApiEndpoints.update, contentNames,
				contentValues);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null result is treated as a network failure.
		if (null == result) {// failure
			Toast.makeText(UpdateChecker.context, R.string.network_exception, Toast.LENGTH_SHORT).show();
		} else {// success
			Logger.v("VersionCheck", "version check = " + result.toString());
			JSONObject json = JSON.parseObject(result.toString());
			// A missing "state" reads as false, so the server "message" is shown as a toast.
			if (json.getBooleanValue("state")) {
				String newVersion = json.getString("version");
				String currentVersion = UpdateChecker.getVersionCode(UpdateChecker.context);
				// Compares the strings lexicographically, ignoring case. For example, "1.2" is
				// newer than "1.1". Equal versions show nothing.
				if (newVersion.compareToIgnoreCase(currentVersion) > 0) {
					UpdateChecker.showUpdateDialog(json.getString("url"), json.getString("message"));
				}
			} else {
				Toast.makeText(UpdateChecker.context, json.getString("message"), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
