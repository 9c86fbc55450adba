/*
 * Lets the user pick a delivery time from a list fetched from the server. show displays a loading
 * dialog and requests the times, and TimesRequestCallback fills times and calls showPicker on
 * success. The spinner dialog then hands the chosen string to the TimeConfirmListener through
 * TimeConfirmClickListener.
 */
package com.calnedor.campustool.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.telribex.net.RequestTask;
import com.calnedor.campustool.bean.ApiEndpoints;

public class DeliveryTimeDialog {
	/**
	 * Must be a FragmentActivity, because show casts it to reach the support fragment manager.
	 */
	Context context;
	LoadingDialog loadingDialog;
	/**
	 * Filled by TimesRequestCallback, and showPicker needs it to be non-null.
	 */
	String[] times;
	TimeConfirmListener listener;
	
	public interface TimeConfirmListener {
		public void onTimeConfirm(String time);
	}

	public DeliveryTimeDialog(Context context) {
		super();
		this.context = context;
	}
	
	public void setTimeConfirmListener(TimeConfirmListener listener) {
		this.listener = listener;
	}
	
	public void show() {
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "process");
		RequestTask sendTimesRequest = new RequestTask();
		sendTimesRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.sendTime);
		sendTimesRequest.setResultCallBack(new TimesRequestCallback(this));
		sendTimesRequest.requestService(2);
	}
	
	final void showPicker() {
		AlertDialog.Builder timePickerBuilder = new AlertDialog.Builder(context);
		Spinner pickerSpinner = new Spinner(context);
		// Spinner positions match indices in times, which the confirm listener relies on.
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, times);
		pickerSpinner.setAdapter(timeAdapter);
		timePickerBuilder.setTitle("请选择送货时间");
		timePickerBuilder.setView(pickerSpinner);
		timePickerBuilder.setNegativeButton("取消", null);
		timePickerBuilder.setPositiveButton("确定", new TimeConfirmClickListener(this, pickerSpinner));
		timePickerBuilder.show();
	}
}
