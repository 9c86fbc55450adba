/*
 * Runs one request for a RequestTask off the main thread. It reads the owner's URL, parameter
 * arrays and request code, performs a GET for type 1 or a POST for type 2, and passes the raw body
 * to the callback's dataReturn on the worker thread. The int that dataReturn returns is then
 * delivered to taskCompleted on the UI thread.
 */
package com.telribex.net;

import android.os.AsyncTask;

class RequestAsyncTask extends AsyncTask<String, Integer, Integer> {
	final RequestTask owner;
	final int requestType;
	private int requestCode;
	
	RequestAsyncTask(RequestTask task, int requestType) {
		owner = task;
		this.requestType = requestType;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		return executeRequest(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	/**
	 * The body handed to dataReturn may be null, "-2" or "-3" under HttpHelper's contract. No
	 * request is sent when no callback is set.
	 */
	protected Integer executeRequest(String... params) {
		requestCode = owner.requestCode;
		Integer result = null;
		// A fresh HttpHelper is stored on the owner for each run, so its response code reflects
		// only this task's request.
		owner.httpHelper = new HttpHelper();
		switch (requestType) {
		case 1:  
			if(owner.resultCallback != null){
				String jsonData = owner.httpHelper.getMethod(owner.url, owner.params, owner.values);
				result = owner.resultCallback.dataReturn(jsonData, requestCode);
				
			} 
			break;
		case 2:
			if(owner.resultCallback != null){
				String jsonData = owner.httpHelper.postMethod(owner.url, owner.params, owner.values);
				result = owner.resultCallback.dataReturn(jsonData, requestCode);
			}
			break;
		default:
			break;
		}
		return result;
	} 

	/**
	 * Runs on the UI thread through onPostExecute. taskCompleted is called only if a callback is
	 * set.
	 */
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// A request type other than 1 or 2 sent nothing, so it ends as no response (-1).
		if (owner.resultCallback != null) {
			owner.resultCallback.taskCompleted(result == null ? -1 : result, requestCode);
		}
	}
}
