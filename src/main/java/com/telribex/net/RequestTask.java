/*
 * Collects a request's settings through setters: URL, parallel parameter name and value arrays, a
 * request code echoed back to the caller, and a result callback. requestService then starts a
 * RequestAsyncTask that reads these fields directly, so they must be set before that call.
 * Changing them while a task runs can affect that task.
 */
package com.telribex.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executors;

public class RequestTask {
	ResultCallback resultCallback;
	private AsyncTask<String, Integer, Integer> task;
	int requestCode;
	String url;
	String[] params , values;
    HttpHelper httpHelper;
	/**
	 * dataReturn is called on a background thread with the response text; taskCompleted follows on
	 * the UI thread with dataReturn's result, or -1.
	 */
	public interface ResultCallback {
		public void taskCompleted(int resultCode, int requestCode);
		/**
		 * @param result 是请求返回的String串
		 * @param requestCode
		 */
		public int dataReturn(Object result, int requestCode);

	}
	@SuppressLint("NewApi")
	public void requestService(int requestType){
		task = new RequestAsyncTask(this, requestType);
		if (Build.VERSION.SDK_INT >= 11) {
			// A new cached pool per call lets requests run in parallel rather than on AsyncTask's
			// default serial executor on API 11 and later.
			task.executeOnExecutor(Executors.newCachedThreadPool());
		} else {
			task.execute();
		}
	}
	public int getRequestCode() {
		return requestCode;
	}
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String[] getParams() {
		return params;
	}
	public void setParams(String[] params) {
		this.params = params;
	}
	public String[] getValues() {
		return values;
	}
	public void setValues(String[] values) {
		this.values = values;
	}
	public void setResultCallBack(ResultCallback l) {
		resultCallback = l;
	}
}
