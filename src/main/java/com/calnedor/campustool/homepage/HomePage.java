/*
 * Main-page fragment with a title bar, a banner, a countdown view, a pull-to-refresh scroll view
 * and a grid menu. onAttach keeps the host activity as the context that later steps use. The
 * banner request starts in onCreate, before any view exists, and its result goes to
 * HomePageDataCallback. onCreateView inflates the layout, then finds views and attaches listeners;
 * the menu, countdown and refresh listeners receive this fragment, and the open* methods start the
 * matching screens.
 */
package com.calnedor.campustool.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.HomePageGridAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeGoodsBean;
import com.calnedor.campustool.bean.ImageBean;
import com.calnedor.campustool.d.LoginClickListener;
import com.calnedor.campustool.views.HomePageBanner;
import com.calnedor.campustool.views.HomePageCountDown;
import com.telribex.net.RequestTask;
import com.telribex.title.WFYTitle;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 主页
 */
public class HomePage extends Fragment{

	protected static final String TAG = HomePage.class.getSimpleName();
	private WFYTitle title;
	HomePageBanner banner;
	Context context;
	PullToRefreshScrollView scrollView;
	//data
	RequestTask bannerRequest;
	//bean
	FreeGoodsBean freeGoods;
	List<ImageBean> items;
	//view
	HomePageCountDown countDown;
	private GridView gridView;
	private View rootView;
	//other
	SimpleDateFormat dateFormat;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate and onCreateView, so context is already set when the
		// request, the adapter and the listeners use it.
		context = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the request starts here, its response may arrive before onCreateView has created
		// the views.
		requestBanners();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to the container here; the fragment manager adds it to the
		// container itself.
		rootView = inflater.inflate(R.layout.home_page, container, false);
		initViews();
		bindListeners();
		return rootView;
	}
	
	private void initViews() {
		title = (WFYTitle) rootView.findViewById(R.id.wfy_title_home_page);
		scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.ptrsv_home_page);
		banner = (HomePageBanner) rootView.findViewById(R.id.hpb_home_page);
		countDown = (HomePageCountDown) rootView.findViewById(R.id.hpcd_home_page);
		gridView = (GridView) rootView.findViewById(R.id.gv_home_page);
		// The grid's menu entries come from HomePageGridAdapter.
		gridView.setAdapter(new HomePageGridAdapter(context));
	}
	
	private void bindListeners() {
		// The right title button is handled by LoginClickListener.
		title.setOnRightClickListener(new LoginClickListener(context));
		gridView.setOnItemClickListener(new HomePageMenuListener(this));
		// The countdown view acts as the entry point that FreeGoodsClickListener handles.
		countDown.setOnClickListener(new FreeGoodsClickListener(this));
		scrollView.setOnRefreshListener(new HomePageRefreshListener(this));
	}
	
	/**
	 * 打开客服列表界面
	 */
	protected void openSupportList() {
		Intent intent = new Intent();
		intent.setClass(context, SupportList.class);
		startActivity(intent);
	}

	/**
	 * 加载代取快递界面
	 */
	protected void openExpress() {
		// The express screen opens only for a logged-in user; otherwise the same login dialog the
		// title button uses is shown.
		if (CampusToolApplication.isLoggedIn) {
			Intent intent = new Intent();
			intent.setClass(context, Express.class);
			startActivity(intent);
		}
		else {
			new LoginClickListener(context).showDialog();
		}
	}
	/**
	 * 打开投诉建议页面
	 */
	final  void openFeedBackList(){
		Intent intent = new Intent();
		intent.setClass(context, FeedBackList.class);
		startActivity(intent);
	}

	/**
	 * 打开免费商品
	 */
	final void openFreeGoods() {
		Intent intent = new Intent();
		intent.setClass(context, FreeGoods.class);
		startActivity(intent);
	}

	/**
	 * 打开运送范围
	 */
	protected void openDistributionRange() {
		Intent intent = new Intent();
		intent.setClass(context, DistributionRange.class);
		context.startActivity(intent);
	}
	
	private void requestBanners() {
		bannerRequest = new RequestTask();
		// The home-page request sends no params and reports to HomePageDataCallback.
		bannerRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.homePage);
		bannerRequest.setRequestCode(0);
		bannerRequest.setResultCallBack(new HomePageDataCallback(this));
		bannerRequest.requestService(1);
	}
}
