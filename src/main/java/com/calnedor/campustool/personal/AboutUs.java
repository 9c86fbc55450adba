/*
 * Shows an about page in a web view. onCreate finds the web view and title bar, shows a loading
 * dialog and starts a request to the about endpoint. It hands this activity to AboutUsCallback,
 * then binds the back action. initViews must run before bindListeners, because the title bar is
 * only set in initViews.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

public class AboutUs extends BaseActivity {
	protected static final String TAG = AboutUs.class.getSimpleName();
	Context context;
	LoadingDialog loadingDialog;
	WebView webView;
	String aboutHtml;

	private WFYTitle titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		context = this;

		initViews();

		requestAboutUs();

		bindListeners();
	}

	private void bindListeners() {
		titleBar.setOnLeftClickListener(new AboutUsBackListener(this));
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.wv_about_us);
		webView.getSettings();
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_aboutus);
	}

	private void requestAboutUs() {
		// The dialog is created once and reused if the request runs again.
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.aboutUs);
		task.setRequestCode(0);
		task.setResultCallBack(new AboutUsCallback(this));
		task.requestService(1);
	}
}
