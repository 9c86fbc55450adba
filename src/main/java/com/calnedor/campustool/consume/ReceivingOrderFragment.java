/*
 * Shows the user's orders of type 2, thirty per page, in a pull-to-refresh list. Creating the view
 * fetches page 1 through one RequestTask kept in a field. The pull listener later resends that
 * same task, changing only its values and request code, and the result callback fills orders and
 * binds the adapter. Request codes mark where a load came from: 0 for the first load, 1 for
 * pull-down, 2 for pull-up.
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

public class ReceivingOrderFragment extends RefreshableFragment {
  protected static final String TAG = ReceivingOrderFragment.class.getSimpleName();
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Kept for the result callback, which uses it for toasts and to build the adapter.
    context = activity;
  }

  SimpleDateFormat dateFormat;

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.order_layout, container, false);
    // Views are found before the request goes out, since the callback reads pullListView and
    // listView.
    findViews();
    requestOrders();
    // Listeners are set after requestOrders, which creates the request they resend.
    initListeners();

    return rootView;
  }

  PullToRefreshListView pullListView;
  ListView listView;

  private void initListeners() {
    pullListView.setOnRefreshListener(new ReceivingOrderPullListener(this));
  }

  private void findViews() {
    pullListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_order);
    listView = pullListView.getRefreshableView();
  }

  private void requestOrders() {
    request = new RequestTask();
    request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.orderList);
    request.setParams(new String[] { "UserId", "Token", "Type", "PageNo", "PageSize" });
    request.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token, "2",
        String.valueOf(pageNo), "30"
    });
    request.setRequestCode(0);
    request.setResultCallBack(new ReceivingOrderResultCallback(this));
    request.requestService(2);
  }

  List<FreeOrder> orders = new ArrayList<FreeOrder>();
  int pageNo = 1;
  RequestTask request;
  OrderActionAdapter adapter;
  Context context;

  @Override
  public void pullDownToRefresh() {
    pullListView.setRefreshing();
    new ReceivingOrderPullListener(this).onPullDownToRefresh(pullListView);
  }
}
