/*
 * Shows one support item. It reads the id and title from the launching Intent's extras, sets the
 * title, and requests the item's detail by id while a loading dialog shows. The reply goes to
 * SupportDetailDataCallback.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.listener.TitleBackListener;
import com.telribex.title.WFYTitle;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

public class SupportDetail extends BaseActivity {

	protected static final String TAG = SupportDetail.class.getSimpleName();
	Context context;	
	LoadingDialog loadingDialog;
	private WFYTitle titleBar;
	/**
	 * Not private, so other classes in this package can reach the web view.
	 */
	WebView webView;
	private Bundle extras;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_detail);
		context = this;
		// Read before the init steps because initViews and loadDetail both use it; an Intent with
		// no extras leaves it null.
		extras = getIntent().getExtras();
		// initTitle must precede initViews, which calls methods on titleBar.
		initTitle();
		initViews();
		loadDetail();
	}
	
	private void loadDetail() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");
		RequestTask requestTask = new RequestTask();
		requestTask.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.supportDetail);
		requestTask.setParams(new String[]{"id"});
		// A missing support_id is sent as 0, the Bundle default for getInt.
		requestTask.setValues(new String[]{String.valueOf(extras.getInt("support_id"))});
		Logger.v(TAG, "id = " + extras.getInt("support_id"));
		requestTask.setRequestCode(0);
		requestTask.setResultCallBack(new SupportDetailDataCallback(this));
		requestTask.requestService(2);
	}

	private void initViews() {
		titleBar.setOnLeftClickListener(new TitleBackListener(context));
		webView = (WebView) findViewById(R.id.wv_support_detail);
		titleBar.setTitleText(extras.getString("support_title"));
	}

	private void initTitle() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_support_detail);
	}
}
