/*
 * Shows the rules screen. onCreate finds the web view and title bar, starts the rules request
 * under a loading dialog, then wires the title bar's back button. The reply goes to
 * RuleExplainCallback with request code 0.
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

/**
 * 规则说明
 */
public class RuleExplain extends BaseActivity {
	private WFYTitle titleBar;
	WebView webView;
	Context context;
	LoadingDialog progressDialog;
	protected static final String TAG = AboutUs.class.getSimpleName();
	String ruleHtml;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule_explain);
		context = this;
		// initViews must run first, since setupTitleBar uses the title bar it finds.
		initViews();
		loadRules();
		setupTitleBar();
	}
	private void setupTitleBar() {
        titleBar.setOnLeftClickListener(new RuleExplainBackListener(this));
	}
	private void initViews() {
		webView = (WebView) findViewById(R.id.wv_rule_explain);
		webView.getSettings();
		titleBar = (WFYTitle)findViewById(R.id.wfy_title_rule_explain);
	}
	private void loadRules() {
		// The dialog is created once and shown again on later loads under the tag "process".
		if(null == progressDialog){
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(getSupportFragmentManager(), "process");
		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.ruleExplain);
		task.setRequestCode(0);
		task.setResultCallBack(new RuleExplainCallback(this));
		task.requestService(1);
	}

}
