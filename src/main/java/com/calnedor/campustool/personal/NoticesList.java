/*
 * Paged notice list over a pull-to-refresh ListView. onCreate loads the first page with request
 * code 0 before binding listeners; NoticesListRefreshListener then reuses requestTask for its
 * pulls, and NoticesListTaskCallback fills notices and the adapter. pageNo and pageSize are sent
 * as PageNo and PageSize, starting at 1 and 10.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.NoticesListAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.Notice;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 公告列表: 下拉刷新第一页, 上拉加载下一页
 */
public class NoticesList extends BaseActivity {
	protected static final String TAG = NoticesList.class.getSimpleName();
	Context context;
	/**
	 * Created by NoticesListTaskCallback on the first reply; the adapter is built over this list.
	 */
	List<Notice> notices;
	NoticesListAdapter noticesAdapter;
	ListView listView;
	PullToRefreshListView refreshList;
	LoadingDialog loadingDialog;
	/**
	 * Created lazily by NoticesListRefreshListener for the "last updated" label.
	 */
	SimpleDateFormat dateFormat;
	int pageNo = 1;
	int pageSize = 10;
	/**
	 * Made by the first load; NoticesListRefreshListener reuses it with request codes 1 and 2.
	 */
	RequestTask requestTask;

	private WFYTitle titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notices_list);
		context = this;

		initViews();

		// Loading runs before bindListeners, so requestTask already exists when a pull reuses it.
		loadNotices();

		bindListeners();
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_notice_list);
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list_view);
		// The refreshable view is the inner ListView, which is the one given the item click
		// listener.
		listView = refreshList.getRefreshableView();
	}

	private void bindListeners() {
		titleBar.setOnLeftClickListener(new NoticesListBackListener(this));
		refreshList.setOnRefreshListener(new NoticesListRefreshListener(this));
		// Row positions are one past the notice indexes (the list's loading header is row 0).
		listView.setOnItemClickListener(new NoticesListItemClickListener(this));
	}

	/**
	 * 第一页 (request code 0)
	 */
	private void loadNotices() {
		// The callback dismisses this dialog without a null check, so it exists before any
		// request, the pulls included.
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		requestTask = new RequestTask();
		requestTask.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.noticesList);
		requestTask.setParams(new String[] { "PageNo", "PageSize" });
		requestTask.setValues(new String[] { String.valueOf(pageNo), String.valueOf(pageSize) });
		requestTask.setRequestCode(0);
		requestTask.setResultCallBack(new NoticesListTaskCallback(this));
		requestTask.requestService(2);
	}
}
