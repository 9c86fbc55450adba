/*
 * Fragment counterpart of BaseActivity. Each callback dismisses the "process" dialog through the
 * host activity's fragment manager before toasting, and success returns null for subclasses to
 * override.
 */
package com.calnedor.campustool;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.telribex.net.ToastUtil;

/**
 * Fragment基类: 收到请求结果时先关闭activity中标签为"process"的加载对话框
 */
public class BaseFragment extends Fragment implements ResultCallback {

	@Override
	public Object success(Object result, ResultAction action) {
		dismissProcess();
		return null;
	}

	@Override
	public void tip(int stringRes, ResultAction action) {
		dismissProcess();
		ToastUtil.show(getActivity(), stringRes);
	}

	@Override
	public void tip(String message, ResultAction action) {
		dismissProcess();
		ToastUtil.show(getActivity(), message);
	}

	private void dismissProcess() {
		// A detached fragment has no activity, so the dialog lookup is skipped instead of
		// dereferencing null.
		if (getActivity() == null) {
			return;
		}
		DialogFragment process = (DialogFragment) getActivity().getSupportFragmentManager()
				.findFragmentByTag("process");
		if (process != null) {
			process.dismissAllowingStateLoss();
		}
	}
}
