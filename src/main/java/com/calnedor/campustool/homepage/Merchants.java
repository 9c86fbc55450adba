/*
 * Lists merchants for the delivery range given by the "range_id" extra, with keyword search and
 * pull-to-refresh. One RequestTask field is reused for every request. requestMerchants sets its
 * URL and callback and loads page 1 with request code 0. searchMerchants only changes the params
 * and reissues the same task with request code 1. Because of this, a search relies on the initial
 * load having run first.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.MerchantsListAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.EventBean;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

import java.text.SimpleDateFormat;
import java.util.List;

public class Merchants extends BaseActivity{

	static final String TAG = Merchants.class.getSimpleName();
	//bean
	List<EventBean> merchants;//items
	//adapter
	MerchantsListAdapter merchantAdapter;
	//view
	private WFYTitle title;
	PullToRefreshListView refreshListView;
	ListView listView;
	String keyword;
	LoadingDialog progressDialog;
	Bundle extras;
	//request
	RequestTask merchantRequest = new RequestTask();
	//data
	Context context;
	SimpleDateFormat dateFormat;
	int pageNo = 1;
	private ImageView searchButton;
	private EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_list);
		context = this;
		extras = getIntent().getExtras();
		// The first request is sent before the views are looked up, so the result may arrive while
		// the list is still being prepared.
		requestMerchants();
		initViews();
		bindListeners();
	}
	
	private void initViews() {
		title = (WFYTitle) findViewById(R.id.wfy_title_merchants);
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_merchants);
		listView = refreshListView.getRefreshableView();
		searchButton = (ImageView) findViewById(R.id.iv_merchant_search);
		searchInput = (EditText) findViewById(R.id.et_merchant_search);
	}
	
	private void bindListeners() {
		title.setOnLeftClickListener(new MerchantsBackClickListener(this));
		listView.setOnItemClickListener(new MerchantsItemClickListener(this));
		searchButton.setOnClickListener(new MerchantsActionClickListener(this));
		Logger.v(TAG,"setOnRefreshListener");
		refreshListView.setOnRefreshListener(new MerchantsRefreshListener(this));
	}
	
	private void requestMerchants(){
		if(progressDialog == null)
		progressDialog = new LoadingDialog();
		progressDialog.show(getSupportFragmentManager(),"process");
		merchantRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.merchantsList);
		merchantRequest.setParams(new String[]{"RangeId", "PageNo", "PageSize"});
		// Range id, page 1 and page size 30; getInt gives 0 when "range_id" is missing.
		merchantRequest.setValues(new String[]{String.valueOf(extras.getInt("range_id")), "1", "30"});
		Logger.v(TAG,"RangeId = " + extras.getInt("range_id"));
		merchantRequest.setRequestCode(0);
		merchantRequest.setResultCallBack(new MerchantsDataCallback(this));
		// MerchantsDataCallback, set here, also receives every later search result, because
		// searchMerchants never replaces it.
		merchantRequest.requestService(2);
	}

	/**
	 * Only the view with id tv_search triggers a search; clicks from any other id are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_search:
				searchMerchants();

				break;

			default:
				break;
		}
	}

	final void searchMerchants() {
		keyword = searchInput.getText().toString();
		// Each search restarts at the first page.
		pageNo = 1;
		// TextUtils.isEmpty is true for an empty string, so an empty search box reloads the full
		// list without a Keyword param. Typing "tea" sends four params, with Keyword=tea last.
		if(TextUtils.isEmpty(keyword)){
			merchantRequest.setParams(new String[]{"RangeId", "PageNo", "PageSize"});
			merchantRequest.setValues(new String[]{String.valueOf(extras.getInt("range_id")), "1", "30"});
		}
		else{
			merchantRequest.setParams(new String[]{"RangeId", "PageNo", "PageSize","Keyword"});
			merchantRequest.setValues(new String[]{String.valueOf(extras.getInt("range_id")), "1", "30",keyword});
		}
		
		if(progressDialog == null){
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(getSupportFragmentManager(), "process");
		// Request code 1 marks this as a search, unlike code 0 for the initial load; the URL and
		// callback are kept from requestMerchants.
		merchantRequest.setRequestCode(1);
		merchantRequest.requestService(2);
	}
}
