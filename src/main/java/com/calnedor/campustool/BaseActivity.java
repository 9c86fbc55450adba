/*
 * Base activity whose request callbacks first dismiss the dialog fragment tagged "process", if one
 * exists, and then show any tip as a toast. success returns null and leaves the real handling to
 * subclasses.
 */
package com.calnedor.campustool;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.telribex.net.ToastUtil;

/**
 * 页面基类: 收到请求结果时先关闭标签为"process"的加载对话框
 */
public class BaseActivity extends FragmentActivity implements ResultCallback {

	@Override
	public Object success(Object result, ResultAction action) {
		dismissProcess();
		return null;
	}

	@Override
	public void tip(int stringRes, ResultAction action) {
		dismissProcess();
		ToastUtil.show(this, stringRes);
	}

	@Override
	public void tip(String message, ResultAction action) {
		dismissProcess();
		ToastUtil.show(this, message);
	}

	private void dismissProcess() {
		DialogFragment process = (DialogFragment) getSupportFragmentManager().findFragmentByTag("process");
		if (process != null) {
			// Allowing state loss lets the dismissal go ahead even after the activity has saved
			// its instance state.
			process.dismissAllowingStateLoss();
		}
	}
}
