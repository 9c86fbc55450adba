/*
 * Login screen that checks phone and password, shows a loading dialog and posts both to the login
 * endpoint, with LoginTaskCallback handling the reply. Register and ForgetPwd are started for a
 * result and may fill both fields when they return. saveLoginState stores the session in the
 * "setting" preferences.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.e.FlagNotifier;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;
import com.telribex.radiobutton.WFYRadioButton;
import com.telribex.title.WFYTitle;

/**
 * 登录页面: 手机号 + 密码登录, 可记住登录状态, 可进入注册和找回密码
 */
public class Login extends BaseActivity {
	protected static final String TAG = Login.class.getSimpleName();
	/**
	 * Register and ForgetPwd both answer with result code 101 and the extras "username" and
	 * "password".
	 */
	private static final int REQUEST_REGISTER = 1;
	/**
	 * The two request codes tell the started screens apart, but onActivityResult only looks at the
	 * result code.
	 */
	private static final int REQUEST_FORGET_PWD = 2;
	static final int RESULT_ACCOUNT = 101;

	Context context;
	LoadingDialog loadingDialog;
	/**
	 * Left null here; LoginTaskCallback creates and attaches it on the first successful login.
	 */
	FlagNotifier flagNotifier;
	WFYRadioButton rememberBox;

	private WFYTitle titleBar;
	private EditText phoneEdit;
	private EditText pwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context = this;

		initViews();

		bindListeners();
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_login);
		phoneEdit = (EditText) findViewById(R.id.et_login_phone);
		pwdEdit = (EditText) findViewById(R.id.et_login_pwd);
		rememberBox = (WFYRadioButton) findViewById(R.id.wfy_radio_button);
	}

	private void bindListeners() {
		// Back on the title goes to LoginBackListener rather than TitleBackListener.
		titleBar.setOnLeftClickListener(new LoginBackListener(this));
	}

	/**
	 * 登录、注册、忘记密码 (android:onClick in the login layout)
	 */
	public void onClick(View v) {
		// One intent is built for every click; the login branch leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.tv_login:
				login();
				break;

			case R.id.tv_login_register:
				intent.setClass(context, Register.class);
				startActivityForResult(intent, REQUEST_REGISTER);
				break;

			case R.id.tv_login_forget_pwd:
				intent.setClass(context, ForgetPwd.class);
				startActivityForResult(intent, REQUEST_FORGET_PWD);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new or reset account comes back filled in, ready to log in.
		if (resultCode == RESULT_ACCOUNT && data != null && data.getExtras() != null) {
			// Either screen's reply is accepted because requestCode is not checked; any other
			// result code leaves the fields unchanged.
			Bundle bundle = data.getExtras();
			phoneEdit.setText(bundle.getString("username"));
			pwdEdit.setText(bundle.getString("password"));
		}
	}

	private void login() {
		// Phone is trimmed but password is not, so spaces in a password are sent as typed.
		String phone = phoneEdit.getText().toString().trim();
		String password = pwdEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(context, R.string.input_phone);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(context, R.string.input_pwd);
			return;
		}

		// LoginTaskCallback dismisses this dialog without a null check, so it exists before the
		// request is sent.
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.login);
		// userName carries the phone number; params and values are paired by position.
		task.setParams(new String[] { "userName", "password" });
		task.setValues(new String[] { phone, password });
		task.setRequestCode(0);
		task.setResultCallBack(new LoginTaskCallback(this));
		task.requestService(2);
	}

	/**
	 * 记住登录状态, 下次启动时由CampusToolApplication恢复. Called by LoginTaskCallback on the
	 * request's background thread.
	 */
	void saveLoginState(int userId, String token, String img) {
		// MODE_PRIVATE keeps the preference file readable only by this app; isLogin, userId, token
		// and img are the keys read back on startup.
		SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isLogin", true);
		editor.putInt("userId", userId);
		editor.putString("token", token);
		editor.putString("img", img);
		// commit writes synchronously, so the values are saved by the time this method returns.
		editor.commit();
	}
}
