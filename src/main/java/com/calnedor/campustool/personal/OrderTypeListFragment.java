/*
 * Shows the user's type "2" express orders in a pull-to-refresh list, thirty per page. Creating
 * the view builds one RequestTask, shows a loading dialog and asks for page 1 with request code 0.
 * OrderTypeListRefreshListener then reuses that same task for pull-down (code 1, page 1) and
 * pull-up (code 2, next page). OrderTypeListCallback fills orders and steps pageNo back when a
 * load fails. The fragment whose view was created last is kept in a static field for getInstance.
 */
package com.calnedor.campustool.personal;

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
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.ExpressOrder;
import com.calnedor.campustool.callback.CancelNotifier.CancelCallback;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p> Title:OrderTypeListFragment</p>
 * <p> Description: 订单列表界面fragment</p>
 */
public class OrderTypeListFragment extends android.support.v4.app.Fragment implements CancelCallback {
    protected static final String TAG = OrderTypeListFragment.class.getSimpleName();
    private View rootView;// fragment根View
    /**
     * Set in onCreateView and cleared in onDestroyView, so getInstance returns null after the view
     * is destroyed.
     */
    private static OrderTypeListFragment instance;
    Context context;
    /**
     * Page now shown. Pull-down resets it to 1, pull-up adds one, and a failed load or an empty
     * pull-up page steps it back one; a pull-down that gets no answer leaves it at 1.
     */
    int pageNo = 1;
    PullToRefreshListView refreshListView;
    ListView listView;
    SimpleDateFormat dateFormat;
    com.calnedor.campustool.dialog.LoadingDialog progressDialog;
    /**
     * The callback's adapter is built on this same list, and reloads clear and refill it in place,
     * so swapping in a new list object would leave the adapter showing the old one.
     */
    List<ExpressOrder> orders = new ArrayList<>();
    RequestTask requestTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_layout, container, false);
        instance = this;
        initViews();
        progressDialog = new LoadingDialog();
        // The dialog is shown before the request starts, so the callback's dismiss has a dialog to
        // close.
        progressDialog.show(getActivity().getSupportFragmentManager(), "process");
        requestOrders();
        setupRefresh();

        return rootView;
    }

    public static OrderTypeListFragment getInstance() {
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    private void initViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_order);
        listView = refreshListView.getRefreshableView();
    }

    private void requestOrders() {
        // A fresh task is built on each call, and the refresh listener reuses it; setupRefresh
        // runs after this call, so requestTask is set before any pull can reach it.
        requestTask = new RequestTask();

        requestTask.setUrl(ApiEndpoints.baseUrl + "Client/ExpOrderList");
        requestTask.setParams(new String[]{
                "UserId",
                "Token",
                "PageNo",
                "PageSize",
                "type"
        });
        // Values pair with the names above by position; page size "30" and type "2" are fixed here
        // and in the refresh listener.
        requestTask.setValues(new String[]{
                String.valueOf(CampusToolApplication.userId),
                CampusToolApplication.token,
                String.valueOf(pageNo),
                "30",
                "2"
        });
        // Code 0 marks a full load: the callback clears orders before adding the page and does not
        // treat an empty page as the end of the list.
        requestTask.setRequestCode(0);
        requestTask.setResultCallBack(new OrderTypeListCallback(this));
        requestTask.requestService(2);
    }

    private void setupRefresh() {
        refreshListView.setOnRefreshListener(new OrderTypeListRefreshListener(this));
    }

    @Override
    public void cancel() {
        Logger.v(TAG, "rushImmediately");
        // Reloads from page 1 with a new task; pageNo is reset before the task is built, so the
        // request carries page 1.
        pageNo = 1;
        requestOrders();
    }
}
