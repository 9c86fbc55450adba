package com.calnedor.campustool.consume;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.OrderActionAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeOrder;
import com.telribex.net.RequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PendingOrdersFragment extends RefreshableFragment {
    protected static final String TAG = PendingOrdersFragment.class.getSimpleName();
    /**
     * Set in onAttach and onCreateView and cleared in onDestroyView, so getInstance returns null
     * once the view is gone, even while the fragment is still attached.
     */
    public static PendingOrdersFragment instance = null;
    RequestTask httpRequest;
    List<FreeOrder> orders = new ArrayList<>();
    OrderActionAdapter orderAdapter;
    ListView listView;
    Context context;
    private View rootView;
    /**
     * PageNo sent with each request. Pull-down resets it to 1, pull-up raises it, and a failed
     * or empty pull-up lowers it again.
     */
    int page = 1;
    PullToRefreshListView refreshListView;
    SimpleDateFormat dateFormat;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        instance = this;

    }

    public static PendingOrdersFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_layout, container, false);
        instance = this;
        initViews();
        getData();
        // Must run after getData, because the pull listener reuses the httpRequest that getData
        // creates.
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    private void initListeners() {
        refreshListView.setOnRefreshListener(new PendingOrdersRefreshListener(this));
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_order);
        listView = refreshListView.getRefreshableView();
    }

    /**
     * 获取待接单的订单数据
     */
    public void getData() {
        // Each call replaces httpRequest with a new task for page 1. Code 0 makes the callback
        // clear orders and bind a new adapter.
        page = 1;
        httpRequest = new RequestTask();
        httpRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.orderList);
        httpRequest.setParams(new String[]{"UserId",
                "Token", "Type", "PageNo",
                "PageSize"});
        // Type "0" selects pending orders. Values pair with params by position, and each page
        // holds 30 entries.
        httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, "0",
                String.valueOf(page), "30"});
        httpRequest.setRequestCode(0);
        httpRequest.setResultCallBack(new PendingOrdersCallback(this));
        httpRequest.requestService(2);
    }

    @Override
    public void pullDownToRefresh() {
        refreshListView.setRefreshing();
        new PendingOrdersRefreshListener(this).onPullDownToRefresh(refreshListView);
    }
}
