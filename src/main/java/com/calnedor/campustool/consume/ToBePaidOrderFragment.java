/*
 * Fetches the member's personal info through a presenter and page 1 of unpaid orders from
 * Client/ToBePaid through one RequestTask kept in a field. The pull listener, refreshData,
 * onResume and handlePayType all resend that same task with fresh values. Presenter results return
 * through success, where a CAN_ALIPAY result either reloads the list or starts Alipay on a
 * background thread. That thread's result comes back through handler.
 */
package com.calnedor.campustool.consume;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.OrderPaidAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.MemberInfo;
import com.calnedor.campustool.bean.Order;
import com.calnedor.campustool.request.AlipayPayInfo;
import com.calnedor.campustool.request.PersonalInfoRequest;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.RequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists unpaid orders, 30 per page, and starts Alipay payment for them. A static instance is
 * exposed from attach, and again each time the view is made, until the view is destroyed.
 */
public class ToBePaidOrderFragment extends RefreshableFragment {
  protected static final String TAG = ToBePaidOrderFragment.class.getSimpleName();
  /**
   * Set elsewhere to ask for one reload; the next onResume sends page 1 with request code 0 and
   * then clears the flag.
   */
  public static boolean reloadOnResume = false;
  public static ToBePaidOrderFragment instance = null;

  /**
   * Current 1-based page, moved by the pull listener and stepped back by the callback after a
   * failed or empty pull-up.
   */
  int pageNo = 1;
  /**
   * The callback clears and refills this list in place, since the adapter is built over it.
   */
  List<Order> orders = new ArrayList<Order>();
  Context context;
  OrderPaidAdapter adapter;
  RequestTask request;
  LoadingDialog progressDialog;

  PullToRefreshListView pullListView;

  ListView listView;

  SimpleDateFormat dateFormat;

  public static ToBePaidOrderFragment getInstance() {
    return instance;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // After this, getInstance returns null until the fragment is attached again or its view is
    // made again.
    instance = null;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    context = activity;
    instance = this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private View rootView;
  private PersonalInfoRequest presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.order_layout, container, false);
    instance = this;
    findViews();

    presenter = new PersonalInfoRequest(this);
    presenter.get(String.valueOf(CampusToolApplication.userId), CampusToolApplication.token);
    getData();
    initListeners();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // request is set by getData in onCreateView, which runs before onResume.
    if (reloadOnResume) {
      pageNo = 1;
      request.setParams(new String[] { "UserId", "Token", "PageNo", "PageSize" });
      request.setValues(new String[] {
          String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
          String.valueOf(pageNo), "30"
      });
      request.setRequestCode(0);
      request.requestService(2);

      reloadOnResume = false;
    }
  }

  private void initListeners() {
    pullListView.setOnRefreshListener(new ToBePaidPullListener(this));
  }

  private void findViews() {
    pullListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_order);
    listView = pullListView.getRefreshableView();
  }

  public void refreshData() {
    // Guards against a call made before onCreateView has created the request.
    if (request != null) {
      pageNo = 1;
      request.setParams(new String[] { "UserId", "Token", "PageNo", "PageSize" });
      request.setValues(new String[] {
          String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
          String.valueOf(pageNo), "30"
      });
      request.setRequestCode(0);
      request.requestService(2);
    }
  }

  public void getData() {
    request = new RequestTask();
    request.setUrl(ApiEndpoints.baseUrl + "Client/ToBePaid");
    request.setParams(new String[] { "UserId", "Token", "PageNo", "PageSize" });
    request.setValues(new String[] {
        String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
        String.valueOf(pageNo), "30"
    });
    request.setRequestCode(0);
    request.setResultCallBack(new ToBePaidResultCallback(this));
    request.requestService(2);
  }

  @Override
  public void pullDownToRefresh() {
    pullListView.setRefreshing();
    new ToBePaidPullListener(this).onPullDownToRefresh(pullListView);
  }

  @Override
  public Object success(Object obj, ResultCallback.ResultAction action) {
    super.success(obj, action);

    // super.success runs first; after that, only the two actions below do anything.
    switch (action) {
      case GET_PERSONAL_INFO_SUCCESS:
        applyUserInfo(obj);
        break;
      case CAN_ALIPAY:
        handlePayType(obj);
        break;
      default:
        break;
    }
    return null;
  }

  private void handlePayType(Object obj) {
    @SuppressWarnings("rawtypes")
    Map ret = (Map) obj;
    // For payType "1", the unpaid list reloads from page 1, the Orders screen switches to tab 2,
    // and PendingOrdersFragment reloads if it has an instance. Any value other than "1" or "2"
    // does nothing.
    if (((String) (ret.get("payType"))).equals("1")) {
      pageNo = 1;
      request.setParams(new String[] { "UserId", "Token", "PageNo", "PageSize" });
      request.setValues(new String[] {
          String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
          String.valueOf(pageNo), "30"
      });
      request.setRequestCode(0);
      request.requestService(2);

      Orders.getInstance().setCurrentTab(2);
      if (PendingOrdersFragment.getInstance() != null)
        PendingOrdersFragment.getInstance().getData();
    } else {
      if (((String) (ret.get("payType"))).equals("2")) {
        // The loading dialog is made once and reused for later payments.
        if (progressDialog == null) {
          progressDialog = new LoadingDialog();
        }
        progressDialog.show(getActivity().getSupportFragmentManager(), "process");
        AlipayPayInfo ali =
            new AlipayPayInfo(this);
        // The pay string is built from the order name, total price and order id in the returned
        // map.
        final String payInfo =
            ali.getPayInfo((String) (ret.get("orderName")), (String) (ret.get("totalPrice")),
                (String) (ret.get("orderId")));
        Runnable payRunnable = new AlipayPayRunnable(this, payInfo);

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
      }
    }
  }

  /**
   * Receives the message with what set to 1 that AlipayPayRunnable posts with the SDK result.
   */
  Handler handler = new PayResultHandler(this);

  private void applyUserInfo(Object obj) {
    MemberInfo info = (MemberInfo) obj;
    // Copies the member's exchange rate and grow value into application-wide fields.
    CampusToolApplication.exchangeRate = info.getExchangeRate();
    CampusToolApplication.growValue = info.getGrowValue();
  }
}
