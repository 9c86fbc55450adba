/*
 * An activity that shows a pull-to-refresh list under a header row, and requests the first page of
 * the distribution-range endpoint as soon as it is created. onCreate builds the views, attaches
 * the title's back handler and the refresh handler, then calls loadData. loadData shows a loading
 * dialog and sends PageNo and PageSize, with the reply going to DistributionRangeCallback. The
 * package-private fields (items, adapter, pageNo, progressDialog) can be reached by those helper
 * classes in the same package.
 */
package com.calnedor.campustool.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.DistributionRangeAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.Location;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

import java.text.SimpleDateFormat;
import java.util.List;

public class DistributionRange extends BaseActivity {

	protected static final String TAG = DistributionRange.class
			.getSimpleName();

	private WFYTitle title;

	PullToRefreshListView refreshListView;

	ListView listView;

	LoadingDialog progressDialog;

	SimpleDateFormat dateFormat;

	List<Location> items;

	Context context;

	/**
	 * Sent as PageNo. It starts at 1, and nothing in this class changes it.
	 */
	int pageNo = 1;
	
	DistributionRangeAdapter adapter;

	/**
	 * Made once with the activity and reused: each loadData call sets its URL, parameters, request
	 * code and callback again before sending.
	 */
	RequestTask request = new RequestTask();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_range);
		context = this;
		initViews();
		initListeners();
		loadData();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		title = (WFYTitle) findViewById(R.id.wfy_title_distribution_range);
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_distribution_range);
		listView = refreshListView.getRefreshableView();
		LayoutInflater inflater = LayoutInflater.from(context);
		// The header is inflated without a parent, which is why InflateParams is suppressed. It is
		// added before setAdapter because older ListView versions reject headers added after an
		// adapter.
		listView.addHeaderView(inflater.inflate(R.layout.distribution_range_listview_header, null));
		listView.setAdapter(null);
	}

	private void initListeners() {
		title.setOnLeftClickListener(new DistributionRangeBackClickListener(
				this));
		refreshListView.setOnRefreshListener(new DistributionRangeRefreshListener(this));
	}
	
	private void loadData() {
		// The dialog is made once, then shown again on each later load.
		if (null == progressDialog) {
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(getSupportFragmentManager(), "process");
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.distributionRange);
		// Parameter names and values pair by position, so PageNo gets pageNo and PageSize gets 30.
		request.setParams(new String[] { "PageNo", "PageSize" });
		request.setValues(new String[] { String.valueOf(pageNo),
				"30" });
		request.setRequestCode(0);
		request.setResultCallBack(new DistributionRangeCallback(this));
		request.requestService(2);
	}

}
