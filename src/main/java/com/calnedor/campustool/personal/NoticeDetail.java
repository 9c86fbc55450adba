/*
 * Shows a notice at once from the title and HTML content passed by the list, then asks the server
 * for that notice by id; NoticeDetailTaskCallback handles the reply, behind a loading dialog.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.listener.TitleBackListener;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

/**
 * 公告详情: 先显示列表带来的标题和内容, 再以服务器返回的为准
 */
public class NoticeDetail extends BaseActivity {
	protected static final String TAG = NoticeDetail.class.getSimpleName();
	Context context;
	LoadingDialog loadingDialog;
	WFYTitle titleBar;
	TextView contentView;

	private int noticeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);
		context = this;

		initViews();

		bindListeners();

		// showExtras must run before requestDetail because it sets noticeId; with no extras the id
		// stays 0 and the request is sent for id 0.
		showExtras();

		requestDetail();
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_support_detail);
		contentView = (TextView) findViewById(R.id.tv_detail);
	}

	private void bindListeners() {
		titleBar.setOnLeftClickListener(new TitleBackListener(context));
	}

	/**
	 * NoticesListItemClickListener passes "id", "title", "date" and "content".
	 */
	private void showExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		noticeId = bundle.getInt("id");
		String title = bundle.getString("title");
		String content = bundle.getString("content");
		// Empty or missing fields leave the layout's defaults in place instead of blanking them.
		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitleText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			// Content is rendered as HTML, so tags in it format the text rather than being shown.
			contentView.setText(Html.fromHtml(content));
		}
	}

	private void requestDetail() {
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.noticeDetail);
		task.setParams(new String[] { "id" });
		task.setValues(new String[] { String.valueOf(noticeId) });
		task.setRequestCode(0);
		task.setResultCallBack(new NoticeDetailTaskCallback(this));
		task.requestService(2);
	}
}
