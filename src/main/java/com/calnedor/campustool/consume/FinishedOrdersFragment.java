/*
 * Shows one paged list of orders inside the orders pager, requested with Type "1". onCreateView
 * inflates the layout, finds the pull-to-refresh list, sends the first request with code 0, and
 * only then attaches FinishedOrdersRefreshListener, which reuses the same httpRequest for later
 * pulls. Once responses arrive, FinishedOrdersCallback makes all changes to orders, page and
 * orderAdapter. pullDownToRefresh lets the title bar's refresh button reload this page.
 */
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

/**
 * 已完成订单
 */
public class FinishedOrdersFragment extends RefreshableFragment {
    protected static final String TAG = FinishedOrdersFragment.class.getSimpleName();
    /**
     * Created by requestOrders. The refresh listener reuses it and changes only its params, values
     * and request code.
     */
    RequestTask httpRequest;
    /**
     * Backing list of the adapter. It is created once in the constructor and afterwards only
     * refilled by the callback.
     */
    List<FreeOrder> orders;
    /**
     * Null until the first successful response, and replaced on each code 0 response.
     */
    OrderActionAdapter orderAdapter;
    ListView listView;
    /**
     * Set in onAttach, and used by the callback for toasts and for building the adapter.
     */
    Context context;
    private View rootView;
    /**
     * PageNo sent with each request. Pull-down resets it to 1, pull-up raises it, and a failed
     * or empty pull-up lowers it again.
     */
    int page = 1;
    PullToRefreshListView refreshListView;
    /**
     * Created on first use by the refresh listener and shared by both pull directions.
     */
    SimpleDateFormat dateFormat;

    public FinishedOrdersFragment() {
        orders = new ArrayList<FreeOrder>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_layout, container, false);
        initViews();
        // httpRequest is created here, before the listener that reuses it is attached.
        requestOrders();
        initListeners();
        return rootView;
    }

    private void initListeners() {
        refreshListView.setOnRefreshListener(new FinishedOrdersRefreshListener(this));
    }

    private void initViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_order);

        listView = refreshListView.getRefreshableView();
    }


    /**
     * 请求订单
     */
    private void requestOrders() {
        httpRequest = new RequestTask();
        // The same endpoint serves the pending list, which sends Type "0" instead of "1".
        httpRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.orderList);
        httpRequest.setParams(new String[]{"UserId",
                "Token", "Type", "PageNo",
                "PageSize"});
        httpRequest.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token, "1",
                String.valueOf(page), "30"});
        // Code 0 marks the first load, for which the callback binds a new adapter.
        httpRequest.setRequestCode(0);
        // The only callback this fragment attaches; later pulls reuse it through the same
        // RequestTask.
        httpRequest.setResultCallBack(new FinishedOrdersCallback(this));
        httpRequest.requestService(2);
    }

    @Override
    public void pullDownToRefresh() {
        // Puts the list into the refreshing state and runs the pull-down handler, which reloads
        // from page 1.
        refreshListView.setRefreshing();
        new FinishedOrdersRefreshListener(this).onPullDownToRefresh(refreshListView);
    }

}
