/*
 * Activity with phone, password, repeated password and code fields; the layout's onClick routes
 * the get-code button to requestCode and the submit button to resetPwd. Both check the input, show
 * the loading dialog and post a request whose callback is given this activity. The reset callback
 * also receives the phone and password to hand back after success.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;
import com.telribex.title.WFYTitle;

/**
 * 找回密码: 获取验证码后设置新密码. 成功后以结果码101把账号和新密码带回Login.
 */
public class ForgetPwd extends BaseActivity {
	protected static final String TAG = ForgetPwd.class.getSimpleName();
	Context context;
	/**
	 * Shared by the code request and the reset; both callbacks dismiss it without a null check.
	 */
	LoadingDialog loadingDialog;

	private WFYTitle titleBar;
	private EditText phoneEdit;
	private EditText pwdEdit;
	private EditText rePwdEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		context = this;

		initViews();

		bindListeners();
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_register);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		pwdEdit = (EditText) findViewById(R.id.et_register_pwd);
		rePwdEdit = (EditText) findViewById(R.id.et_register_repwd);
		codeEdit = (EditText) findViewById(R.id.et_register_code);
	}

	private void bindListeners() {
		// Back on the title goes to ForgetPwdBackListener rather than the shared
		// TitleBackListener.
		titleBar.setOnLeftClickListener(new ForgetPwdBackListener(this));
	}

	/**
	 * 获取验证码、重置密码 (android:onClick in the forget_pwd layout)
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_register_get_code:
				requestCode();
				break;

			case R.id.tv_register:
				resetPwd();
				break;
		}
	}

	/**
	 * Creates the dialog on first use and shows the same instance for every later request.
	 */
	private void showProgress() {
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");
	}

	/**
	 * The server keeps a code for a registered phone; ForgetPwdTaskCallback shows its msg either
	 * way.
	 */
	private void requestCode() {
		// Trimmed, so a phone typed with surrounding spaces is still accepted; an empty result
		// stops before any request is sent.
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, R.string.input_phone);
			return;
		}

		showProgress();

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.forgetPwdCode);
		task.setParams(new String[] { "phone" });
		task.setValues(new String[] { phone });
		task.setRequestCode(0);
		task.setResultCallBack(new ForgetPwdTaskCallback(this));
		task.requestService(2);
	}

	private void resetPwd() {
		String phone = phoneEdit.getText().toString().trim();
		// Passwords are not trimmed, so spaces are kept and both fields must match exactly.
		String password = pwdEdit.getText().toString();
		String rePassword = rePwdEdit.getText().toString();
		String code = codeEdit.getText().toString().trim();
		// Checks run in the order phone, password, match, code, and the first failure shows its
		// toast and stops; a phone with an empty password reports input_pwd even when the code is
		// empty too.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, R.string.input_phone);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(context, R.string.input_pwd);
			return;
		}
		if (!password.equals(rePassword)) {
			ToastUtil.show(context, R.string.pwd_no_same);
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(context, R.string.input_code);
			return;
		}

		showProgress();

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.resetPwd);
		task.setParams(new String[] { "phone", "code", "password" });
		task.setValues(new String[] { phone, code, password });
		task.setRequestCode(0);
		// The callback gets the values exactly as sent, not read again from the fields when the
		// reply arrives.
		task.setResultCallBack(new ForgetPwdRegisterCallback(this, phone, password));
		task.requestService(2);
	}
}
