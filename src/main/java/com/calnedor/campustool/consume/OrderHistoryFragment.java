/*
 * Lists orders that are waiting for a comment, page by page, inside the orders pager. onCreateView
 * finds the pull-to-refresh list, sends the first request with code 0, and then attaches
 * CommentOrderPullListener, which reuses httpRequest for later pulls. CommentOrderResultCallback
 * applies each response to orders, page and orderAdapter. The fragment also listens to
 * OrderCommentDialog: onResume registers it, and notifySuccess empties the list and reloads from
 * page 1.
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
import com.calnedor.campustool.adapter.OrderListAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeOrder;
import com.calnedor.campustool.dialog.OrderCommentDialog;
import com.telribex.net.RequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderHistoryFragment extends RefreshableFragment implements OrderCommentDialog.OnCommentSuccessListener {
    protected static final String TAG = OrderHistoryFragment.class.getSimpleName();
    /**
     * Replaced by each requestOrders call. The pull listener changes the current task and sends it
     * again.
     */
    RequestTask httpRequest;
    /**
     * Backing list of the adapter, created once and then only refilled.
     */
    List<FreeOrder> orders;
    /**
     * Null until the first successful response; code 0 responses replace it.
     */
    OrderListAdapter orderAdapter;
    ListView listView;
    Context context;
    private View rootView;
    /**
     * PageNo sent with each request. Pull-down resets it to 1, pull-up raises it, and a failed
     * or empty pull-up lowers it again.
     */
    int page = 1;
    PullToRefreshListView refreshPLV;
    SimpleDateFormat dateFormat;

    public OrderHistoryFragment() {
        orders = new ArrayList<FreeOrder>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_layout, container, false);
        initViews();
        requestOrders();
        initListeners();
        return rootView;
    }

    private void initListeners() {
        refreshPLV.setOnRefreshListener(new CommentOrderPullListener(this));
    }

    private void initViews() {
        refreshPLV = (PullToRefreshListView) rootView
                .findViewById(R.id.ptrlv_order);
        listView = refreshPLV.getRefreshableView();
    }

    @Override
    public void onResume() {
        // Registered on every resume, so the comment dialog reports success to this fragment.
        OrderCommentDialog.SetDataChange(this);
        super.onResume();
    }

    /**
     * 请求订单
     */
    private void requestOrders() {
        httpRequest = new RequestTask();
        // Uses a different endpoint from the finished and pending lists, and sends no Type
        // parameter.
        httpRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.orderToBeComment);
        httpRequest.setParams(new String[]{"UserId",
                "Token", "PageNo", "PageSize"});
        httpRequest
                .setValues(new String[]{
                        String.valueOf(CampusToolApplication.userId),
                        CampusToolApplication.token, String.valueOf(page), "30"});
        // Code 0 makes the callback bind a new adapter. It keeps the copied rows, so notifySuccess
        // clears orders beforehand.
        httpRequest.setRequestCode(0);
        // A new callback each time; its rows and errorMessage start empty.
        httpRequest.setResultCallBack(new CommentOrderResultCallback(this));
        httpRequest.requestService(2);
    }

    @Override
    public void pullDownToRefresh() {
        refreshPLV.setRefreshing();
        // The pull-down handler reuses the httpRequest made by the last requestOrders call.
        new CommentOrderPullListener(this).onPullDownToRefresh(refreshPLV);
    }

    /**
     * 成功回调后，清空并重新请求数据
     */
    @Override
    public void notifySuccess() {
        // Cleared here because a code 0 response does not clear orders itself. The reload starts
        // again from page 1.
        orders.clear();
        page = 1;
        requestOrders();
    }
}
