/*
 * Shows the user's profile as a header above a pull-to-refresh list and saves edits to it.
 * initViews inflates a header with views for name, phone, rank, grow value and recommend count,
 * adds it to the list and sets a null adapter. loadRecommend requests the personal info endpoint
 * with the current page values and hands the reply to EditInfoTaskCallback. saveUserInfo sends the
 * name view's text as the account and hands the reply to UpdateInfoCallback. Both methods share
 * one lazily created loading dialog.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.RecommendInfoAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.OrderItem;
import com.calnedor.campustool.bean.OrderRequest;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

import java.util.ArrayList;
import java.util.List;

public class EditInfo extends BaseActivity {
	protected static final String TAG = EditInfo.class.getSimpleName();
	Context context;
	ListView listView;
	PullToRefreshListView refreshList;
	RecommendInfoAdapter recommendAdapter;
	List<OrderItem> recommendList;
	/**
	 * Paging starts at page 1 with 10 items per page. loadRecommend sends whatever values these
	 * fields hold at call time.
	 */
	int pageNo = 1;
	int pageSize = 10;
	LoadingDialog loadingDialog;
	OrderRequest userInfo;
	RequestTask request;
	OrderItem recommendItem;

	private WFYTitle titleBar;
	private LinearLayout deliveryAddressLayout;

	TextView nameView;
	TextView growValueView;
	TextView recommendCountView;
	TextView rankView;
	TextView phoneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_info);

		context = this;
		recommendList = new ArrayList<OrderItem>();
		// Created empty here so it is never null when the callbacks get this activity.
		userInfo = new OrderRequest();

		initViews();

		// The header views must exist before loading, so initViews runs first.
		loadRecommend();

		bindListeners();
	}

	private void bindListeners() {
		titleBar.setOnLeftClickListener(new EditInfoBackClickListener(this));
		titleBar.setOnRightClickListener(new ResetClickListener(this));
		deliveryAddressLayout.setOnClickListener(new OpenAddressClickListener(this));
		nameView.setOnClickListener(new NicknameEditClickListener(this));		
		refreshList.setOnRefreshListener(new PullToRefreshListener(this));
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_edit_info);

		refreshList = (PullToRefreshListView) findViewById(R.id.lv_edit_info_recommend);
		listView = refreshList.getRefreshableView();

		LayoutInflater inflater = getLayoutInflater();
		View headerView = inflater.inflate(R.layout.edit_info_header, null, false);
		deliveryAddressLayout = (LinearLayout) headerView.findViewById(R.id.ll_edit_info_delivery_address);
		
		nameView = (TextView) headerView.findViewById(R.id.tv_memsg_name);
		phoneView = (TextView) headerView.findViewById(R.id.tv_memsg_phone);
		rankView = (TextView) headerView.findViewById(R.id.tv_memsg_rank);
		growValueView = (TextView) headerView.findViewById(R.id.tv_memsg_grow_value);
		recommendCountView = (TextView) headerView.findViewById(R.id.tv_memsg_rec_me);

		// The header is added before setAdapter, which some platform versions require. With a null
		// adapter the list shows only the header.
		listView.addHeaderView(headerView);
		listView.setAdapter(null);
	}

	final void saveUserInfo() {

		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		RequestTask task = new RequestTask();
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.editPersonalInfo);
		task.setParams(new String[] { "userId", "token", "account" });
		// The account value is read from nameView's current text at call time, not from a stored
		// field.
		task.setValues(new String[] { String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, nameView.getText().toString() });
		task.setRequestCode(0);
		task.setResultCallBack(new UpdateInfoCallback(this));
		task.requestService(2);
	}

	final void loadRecommend() {

		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		// The task is kept in the request field, and each call replaces the previous one.
		request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.personalInfo);
		request.setParams(new String[] { "userId", "token", "pageNo", "pageSize" });
		request.setValues(new String[] { String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, String.valueOf(pageNo), String.valueOf(pageSize) });
		request.setRequestCode(0);
		request.setResultCallBack(new EditInfoTaskCallback(this));
		request.requestService(2);
	}
}
