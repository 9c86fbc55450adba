/*
 * A pull-to-refresh list of feedback subjects, loaded 30 per page from the feedback-subject
 * endpoint. onCreate builds the views, wires the back, add, item-click and refresh listeners,
 * shows the loading dialog and calls loadData. Each listener and the callback are separate classes
 * that receive this activity. onActivityResult clears the items and loads again from page 1 when
 * the screen it started returns the expected codes.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.FeedBackAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.Feedback;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

import java.text.SimpleDateFormat;
import java.util.List;

public class FeedBackList extends BaseActivity {

	protected static final String TAG = FeedBackList.class.getSimpleName();

	private WFYTitle title;

	PullToRefreshListView refreshListView;

	ListView listView;

	LoadingDialog progressDialog;

	List<Feedback> feedBacks;

	Context context;

	SimpleDateFormat dateFormat;

	/**
	 * Replaced with a fresh RequestTask on every loadData call.
	 */
	RequestTask request;
	
	FeedBackAdapter adapter;

	/**
	 * Sent as PageNo. It is reset to 1 before a reload.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_list);
		context = this;
		initViews();
		initListeners();

		// The dialog is shown here, not in loadData, so a reload started from onActivityResult
		// runs without showing it.
		if (null == progressDialog) {
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(getSupportFragmentManager(), "process");
		loadData();
	}

	private void initViews() {
		title = (WFYTitle) findViewById(R.id.wfy_title_feed_back);
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_feed_back);
		listView = refreshListView.getRefreshableView();
	}

	private void initListeners() {
		title.setOnLeftClickListener(new FeedBackListBackListener(this));
		// The title's right button gets the add listener, the one path that can start a screen
		// whose result reaches onActivityResult.
		title.setOnRightClickListener(new FeedBackListAddListener(this));
		listView.setOnItemClickListener(new FeedBackListItemClickListener(this));
		refreshListView
				.setOnRefreshListener(new FeedBackListRefreshListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the screen it started returns request code 400 with result 401. The
		// old items are cleared first, and the reload starts again from page 1.
		if (requestCode == 400
				&& resultCode == 401) {
			if (null != feedBacks) {
				feedBacks.clear();
			}
			// The list shown reads feedBacks, so it is told of the clear.
			if (null != adapter) {
				adapter.notifyDataSetChanged();
			}
			pageNo = 1;
			loadData();
		}
	}
	
	private void loadData() {
		request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.feedBackSubject);
		request.setParams(new String[] { "PageNo", "PageSize" });
		// Sends the current pageNo with a fixed page size of 30.
		request.setValues(new String[] { String.valueOf(pageNo),
				"30" });
		request.setRequestCode(0);
		request.setResultCallBack(new FeedBackListCallback(this));
		request.requestService(2);
	}
}
