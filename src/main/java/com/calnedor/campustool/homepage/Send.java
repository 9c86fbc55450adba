/*
 * Shipping form that reads sender, receiver, company and remark fields, checks the required ones
 * and posts them as an express request. onCreate binds the views and the back listener. submit
 * runs from the confirm-button handler and hands the reply to SendDataCallback.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.title.WFYTitle;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流快递
 *
 */
public class Send extends BaseActivity {

	protected static final String TAG = Send.class.getSimpleName();
	Context context;	
	/**
	 * Created lazily in submit and reused by later submits; it is not private, so other classes in
	 * the package can reach it.
	 */
	LoadingDialog loadingDialog;
	private EditText fromNameEdit;
	private EditText fromPhoneEdit;
	private EditText fromAddressEdit;
	private EditText toNameEdit;
	private EditText toPhoneEdit;
	private EditText toAddressEdit;
	private EditText companyEdit;
	private EditText remarkEdit;
	private WFYTitle titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send);
		context = this;
		initViews();
		initListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_send);
		remarkEdit = (EditText) findViewById(R.id.et_send_remark);
		fromNameEdit = (EditText) findViewById(R.id.et_send_from_name);
		fromPhoneEdit = (EditText) findViewById(R.id.et_send_from_phone);
		fromAddressEdit = (EditText) findViewById(R.id.et_send_from_address);
		toNameEdit = (EditText) findViewById(R.id.et_send_to_name);
		toPhoneEdit = (EditText) findViewById(R.id.et_send_to_phone);
		toAddressEdit = (EditText) findViewById(R.id.et_send_to_address);
		companyEdit = (EditText) findViewById(R.id.et_send_company);
	}
	
	private void initListeners() {
		// initViews must run first, or titleBar is still null.
		titleBar.setOnLeftClickListener(new SendBackClickListener(this));
	}
	
	/**
	 * 提交信息
	 * @param view
	 */
	public void clickListeners(View view) {
		switch (view.getId()) {
			case R.id.tv_confirm:
				submit();
				break;
		}
	}
	
	/**
	 * 提交快递发送信息
	 */
	private void submit() {
		String fromPhone = fromPhoneEdit.getText().toString();
		// Checks stop at the first empty required field, in the order sender phone, receiver name,
		// receiver phone, receiver address, company; isEmpty lets a field holding only spaces
		// pass.
		if (TextUtils.isEmpty(fromPhone)) {
			ToastUtil.show(context, "请输入寄件人电话");
			return;
		}
		String toName = toNameEdit.getText().toString();
		if (TextUtils.isEmpty(toName)) {
			ToastUtil.show(context, "请输入收件人姓名");
			return;
		}
		String toPhone = toPhoneEdit.getText().toString();
		if (TextUtils.isEmpty(toPhone)) {
			ToastUtil.show(context, "请输入收件人电话");
			return;
		}
		String toAddress = toAddressEdit.getText().toString();
		if (TextUtils.isEmpty(toAddress)) {
			ToastUtil.show(context, "请输入收件人地址");
			return;
		}
		String company = companyEdit.getText().toString();
		if (TextUtils.isEmpty(company)) {
			ToastUtil.show(context, "请输入物流公司");
			return;
		}
		String remark = remarkEdit.getText().toString();
		String fromName = fromNameEdit.getText().toString();
		String fromAddress = fromAddressEdit.getText().toString();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");
		RequestTask requestTask = new RequestTask();
		requestTask.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.express);
		// The two lists are kept in step so that index i pairs a name with its value; userId and
		// token always come first.
		List<String> params = new ArrayList<>();
		List<String> values = new ArrayList<>();
		params.add("userId");
		values.add(String.valueOf(CampusToolApplication.userId));
		params.add("token");
		values.add(CampusToolApplication.token);
		params.add("fromPhone");
		values.add(fromPhone);
		params.add("toName");
		values.add(toName);
		params.add("toPhone");
		values.add(toPhone);
		params.add("toAddress");
		values.add(toAddress);
		params.add("company");
		values.add(company);
		// Optional fields are sent only when filled: with remark and sender name empty but sender
		// address filled, eight pairs go out and fromAddress is pair index 7.
		if (!TextUtils.isEmpty(remark)){
			params.add("remark");
			values.add(remark);
		}
		if (!TextUtils.isEmpty(fromName)) {
			params.add("fromName");
			values.add(fromName);
		}
		if (!TextUtils.isEmpty(fromAddress)) {
			params.add("fromAddress");
			values.add(fromAddress);
		}
		String[] paraNames = new String[params.size()];
		String[] paraValues = new String[params.size()];
		for (int i = 0; i < params.size(); i++) {
			paraNames[i] = params.get(i);
			paraValues[i] = values.get(i);
		}
		requestTask.setParams(paraNames);
		requestTask.setValues(paraValues);
		requestTask.setRequestCode(0);
		// The reply goes to SendDataCallback under request code 0.
		requestTask.setResultCallBack(new SendDataCallback(this));
		requestTask.requestService(2);
	}
}
