/*
 * Lists support items page by page. onCreate binds the pull-to-refresh list, attaches back,
 * item-click and refresh listeners, then loads the current page and hands the reply to
 * SupportListDataCallback. The fields are package-visible, open to the other classes in this
 * package.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.SupportListAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.News;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.listener.TitleBackListener;
import com.telribex.title.WFYTitle;
import com.telribex.net.RequestTask;

import java.text.SimpleDateFormat;
import java.util.List;

public class SupportList extends BaseActivity {

	protected static final String TAG = SupportList.class.getSimpleName();
	Context context;
	/**
	 * Starts at 1 and is sent as PageNo on each load.
	 */
	int pageNo = 1;
	LoadingDialog loadingDialog;
	SimpleDateFormat dateFormat;
	private WFYTitle titleBar;
	List<News> supportList;
	SupportListAdapter adapter;
	PullToRefreshListView refreshListView;
	ListView listView;
	RequestTask request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_list);
		context = this;
		// initViews must run before initListeners, which attach to titleBar, listView and
		// refreshListView.
		initViews();
		initListeners();
		loadSupports();
	}

	/**
	 * 加载所需资助列表
	 */
	private void loadSupports() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");
		// Each load creates a fresh task, replacing the one kept in request.
		request = new RequestTask();
		request.setParams(new String[]{"PageNo", "PageSize"});
		// The page size is fixed at 30: pageNo 2 sends PageNo=2 with PageSize=30.
		request.setValues(new String[]{String.valueOf(pageNo), "30"});
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.supportList);
		request.setRequestCode(0);
		request.setResultCallBack(new SupportListDataCallback(this));
		request.requestService(2);
	}

	private void initListeners() {
		titleBar.setOnLeftClickListener(new TitleBackListener(context));
		listView.setOnItemClickListener(new SupportListItemClickListener(this));
		refreshListView.setOnRefreshListener(new SupportListRefreshListener(this));
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_support_list);
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_support_list);
		// The inner ListView from the pull-to-refresh wrapper is the one that receives the
		// item-click listener.
		listView = refreshListView.getRefreshableView();
	}
}
