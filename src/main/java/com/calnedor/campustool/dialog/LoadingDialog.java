/*
 * Wraps a titled ProgressDialog in a DialogFragment so it can be shown through a fragment manager.
 * The message is applied on each onResume and falls back to the loading string when none was set.
 */
package com.calnedor.campustool.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.calnedor.campustool.R;

/**
 * 这个对话框包括一个消息和一个圆形进度条或者加载条
 */
public class LoadingDialog extends DialogFragment {
	private ProgressDialog progressDialog;
	private String message;

	/**
	 * 产生加载对话框
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setTitle(R.string.app_name);
		return progressDialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A setMessage call made while the dialog is already showing only takes effect at the next
		// onResume.
		progressDialog.setMessage(message == null ? getString(R.string.loading) : message);
	}

	/**
	 * 判断对话框是否显示
	 * 
	 * @return ture 为显示， false 为不显示
	 */
	public boolean isShowing() {
		return progressDialog == null ? false : progressDialog.isShowing();
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
