/*
 * A feedback-entry screen that loads notice text from the feedback-info endpoint when it opens. It
 * also sends a subject and content, with the stored user id and token, when the submit view is
 * clicked. Both requests share one lazily made loading dialog and send their replies to separate
 * callback classes that receive this activity. The package-private text views and the dialog can
 * be reached by those callbacks in the same package.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;
import com.telribex.title.WFYTitle;

public class EditFeedBack extends BaseActivity {

	protected static final String TAG = EditFeedBack.class.getSimpleName();

	Context context;

	private WFYTitle title;

	private EditText subjectEdit;

	private EditText contentEdit;
	
	TextView noticeText;
	
	TextView qqText;
	
	TextView phoneText;

	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_feed_back);
		context = this;
		initViews();
		initListeners();
		loadNotice();

	}

	private void loadNotice() {
		if (null == progressDialog) {
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(getSupportFragmentManager(), "process");
		RequestTask request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.feedbackInfo);
		// No parameters are set, so the request goes out with only the URL.
		request.setResultCallBack(new EditFeedBackInfoCallback(this));
		request.requestService(2);
	}

	private void initViews() {
		title = (WFYTitle) findViewById(R.id.wfy_title_edit_feed_back);
		subjectEdit = (EditText) findViewById(R.id.et_edit_feed_back_subject);
		contentEdit = (EditText) findViewById(R.id.et_edit_feed_back_content);
		noticeText = (TextView) findViewById(R.id.tv_notice);
		qqText = (TextView) findViewById(R.id.tv_qq);
		phoneText = (TextView) findViewById(R.id.tv_phone);
	}

	private void initListeners() {
		title.setOnLeftClickListener(new EditFeedBackBackListener(this));
	}

	/**
	 * Public, with a single View parameter. It acts only on the submit view's id, and any other id
	 * falls through the switch and does nothing.
	 */
	public void clickListeners(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_feed_back_submit:
			submitFeedBack();
			break;
		}
	}

	private void submitFeedBack() {
		String subject = subjectEdit.getText().toString();
		// TextUtils.isEmpty is true only for null or "", so a subject made only of spaces passes
		// this check. An empty subject shows a toast and returns before the content is read.
		if (TextUtils.isEmpty(subject)) {
			ToastUtil.show(context, "请输入主题");
			return;
		}
		String content = contentEdit.getText().toString();
		// An empty content field also shows a toast and sends nothing. Only when both fields are
		// non-empty does the request go out.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(context, "请输入内容");
		} else {
			if (null == progressDialog) {
				progressDialog = new LoadingDialog();
			}
			progressDialog.show(getSupportFragmentManager(), "process");
			RequestTask request = new RequestTask();
			request.setUrl(ApiEndpoints.baseUrl
					+ ApiEndpoints.feedBackSubmit);
			request.setParams(new String[] { "userId", "token", "subject",
					"content" });
			// Values line up by position with the names above. userId is turned into a string, and
			// the token is sent as it is currently stored.
			request.setValues(new String[] {
					String.valueOf(CampusToolApplication.userId),
					CampusToolApplication.token, subject, content });
			request.setRequestCode(0);
			request.setResultCallBack(new EditFeedBackSubmitCallback(this));
			request.requestService(2);
		}
	}
}
