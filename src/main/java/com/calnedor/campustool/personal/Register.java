/*
 * Registration screen that checks the form on the UI thread and sends two POST requests through
 * RequestTask. The first asks the server for a verification code for the phone, and the second
 * submits the phone, code, password and recommender. Both requests share one lazily created
 * LoadingDialog, which is shown before sending, and callback objects built around this activity
 * handle the replies. The layout's buttons call onClick directly. The title bar's left part gets a
 * back listener once the views have been looked up.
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
 * 注册页面: 获取验证码, 填写密码和推荐人手机号后注册. 成功后以结果码101把账号和密码带回Login.
 */
public class Register extends BaseActivity {
	protected static final String TAG = Register.class.getSimpleName();
	Context context;
	/**
	 * Shared by the code request and the submit; both callbacks dismiss it without a null check.
	 */
	LoadingDialog progressDialog;

	private WFYTitle titleBar;
	private EditText phoneEdit;
	private EditText pwdEdit;
	private EditText rePwdEdit;
	private EditText codeEdit;
	private EditText recommendEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Used as the Context for the validation toasts.
		context = this;

		// Must run before bindListeners, which dereferences titleBar.
		initViews();

		bindListeners();
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_register);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		pwdEdit = (EditText) findViewById(R.id.et_register_pwd);
		rePwdEdit = (EditText) findViewById(R.id.et_register_repwd);
		codeEdit = (EditText) findViewById(R.id.et_register_code);
		recommendEdit = (EditText) findViewById(R.id.et_register_recommend_phone);
	}

	private void bindListeners() {
		// If the layout's title has no left text or image, WFYTitle ignores this listener and the
		// screen has no back button.
		titleBar.setOnLeftClickListener(new RegisterBackListener(this));
	}

	/**
	 * 获取验证码、注册 (android:onClick in the register layout)
	 */
	public void onClick(View v) {
		// Any other view id falls through the switch and does nothing.
		switch (v.getId()) {
			case R.id.tv_register_get_code:
				requestCode();
				break;

			case R.id.tv_register:
				submit();
				break;
		}
	}

	private void showProgress() {
		// Created on first use and then reused for every later request from this activity.
		if (null == progressDialog) {
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(getSupportFragmentManager(), "process");
	}

	/**
	 * The server keeps the code for this phone; RegisterCallback shows its msg either way.
	 */
	private void requestCode() {
		// Only emptiness is checked, so any non-blank text, such as "abc", is sent as the phone.
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, R.string.input_phone);
			return;
		}

		// Shown before the request starts, so the dialog is already up when a callback dismisses
		// it.
		showProgress();

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.registerCode);
		task.setParams(new String[] { "phone" });
		task.setValues(new String[] { phone });
		task.setRequestCode(0);
		task.setResultCallBack(new RegisterCallback(this));
		task.requestService(2);
	}

	/**
	 * Phone, password and code are required; the recommender's phone may stay empty.
	 */
	private void submit() {
		String phone = phoneEdit.getText().toString().trim();
		// Passwords are not trimmed, so " 123" and "123" differ, and a password made only of
		// spaces passes the empty check.
		String password = pwdEdit.getText().toString();
		String rePassword = rePwdEdit.getText().toString();
		String code = codeEdit.getText().toString().trim();
		String recommendPhone = recommendEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, R.string.input_phone);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(context, R.string.input_pwd);
			return;
		}
		// The match is checked after the empty check, so a filled password with an empty
		// confirmation reports a mismatch rather than a missing field.
		if (!password.equals(rePassword)) {
			ToastUtil.show(context, R.string.pwd_no_same);
			return;
		}
		// Fields are checked in the order phone, password, match, code, and the user sees only the
		// first one that fails.
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(context, R.string.input_code);
			return;
		}

		showProgress();

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.register);
		task.setParams(new String[] { "phone", "code", "password", "recommendPhone" });
		// Values line up with the names by index, and an empty recommender is sent as an empty
		// string.
		task.setValues(new String[] { phone, code, password, recommendPhone });
		task.setRequestCode(0);
		// The callback receives the values captured here, so editing the fields while the request
		// runs does not change what it gets.
		task.setResultCallBack(new RegisterSubmitCallback(this, phone, password));
		task.requestService(2);
	}
}
