/*
 * Turns the order-list response into a status in dataReturn and applies it to the fragment in
 * taskCompleted. dataReturn builds the new rows and records any server message. taskCompleted
 * swaps the rows into the fragment's orders, ends the refresh animation, shows toasts, undoes a
 * failed or empty pull-up's page step, and binds or refreshes the adapter. The statuses are -1 for
 * no response, -2 when the server refuses, 0 when rows are ready and 1 for an empty pull-up page.
 */
package com.calnedor.campustool.consume;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.OrderActionAdapter;
import com.calnedor.campustool.bean.FreeOrder;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ReceivingOrderResultCallback implements RequestTask.ResultCallback {
  ReceivingOrderResultCallback(ReceivingOrderFragment fragment) {
    this.fragment = fragment;
  }

  final ReceivingOrderFragment fragment;
  /**
   * Set from the response msg when state is false, and shown by taskCompleted for status -2.
   */
  private String errorMessage;
  /** The rows dataReturn builds off the UI thread, from a copy of orders. */
  private List<FreeOrder> rows;

  @Override
  public void taskCompleted(int status, int requestCode) {
    // The adapter's list changes only here, on the UI thread.
    if (rows != null) {
      fragment.orders.clear();
      fragment.orders.addAll(rows);
      // Cleared so that a later failed response, which builds no rows, cannot reapply this list.
      rows = null;
    }
    // 关闭下拉刷新
    if (fragment.pullListView.isRefreshing()) {
      fragment.pullListView.onRefreshComplete();
    }
    Logger.v(ReceivingOrderFragment.TAG, "flag = " + requestCode);
    Logger.v(ReceivingOrderFragment.TAG, "result = " + status);
    if (status == -1) {
      ToastUtil.show(fragment.context, R.string.network_exception);
      // Only a pull-up advanced pageNo, so only then is it stepped back.
      if (fragment.pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
        fragment.pageNo -= 1;
      }
    }
    if (status == -2) {
      ToastUtil.show(fragment.context, errorMessage);
      if (fragment.pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
        fragment.pageNo -= 1;
      }
    }
    if (status == 0) {
      Logger.v(ReceivingOrderFragment.TAG, "olva == null " + (fragment.adapter == null));
      // Request code 0 always gets a new adapter over orders; pull-downs and pull-ups reuse an
      // existing one.
      if (fragment.adapter != null && requestCode != 0) {
        fragment.adapter.notifyDataSetChanged();
      } else {
        fragment.adapter = new OrderActionAdapter(fragment.context, fragment.orders);
        fragment.listView.setAdapter(fragment.adapter);
      }
    }
    // An empty pull-up page undoes its page step, so the next pull-up asks for it again.
    if (status == 1 && requestCode == 2) {
      ToastUtil.show(fragment.context, "已加载全部");
      fragment.pageNo -= 1;
    }

  }

  @Override
  public int dataReturn(Object result, int requestCode) {
    if (result == null) {
      return -1;
    }

    Logger.v(ReceivingOrderFragment.TAG, "result = " + result.toString());
    JSONObject json = JSON.parseObject(result.toString());
    boolean isSuccess = json.getBooleanValue("state");
    if (isSuccess) {
      // The first load (code 0) and pull-up (code 2) append to a copy of the current orders; only
      // pull-down (code 1) starts empty.
      rows = new ArrayList<FreeOrder>(fragment.orders);
      JSONArray orderArray = json.getJSONArray("order");
      if (requestCode == 1) {
        rows.clear();
      }
      if (orderArray != null && orderArray.size() > 0) {
        for (int i = 0; i < orderArray.size(); i++) {
          JSONObject orderJson = orderArray.getJSONObject(i);
          FreeOrder order = new FreeOrder();
          order.setOrderId(orderJson.getString("OrderId"));
          order.setType("确认收货");
          order.setTime(fragment.getString(R.string.order_time) + " " + orderJson.getString("time"));
          order.setPlace(orderJson.getString("place"));
          JSONArray things = orderJson.getJSONArray("thing");
          StringBuilder builder = new StringBuilder();
          for (int j = 0; j < things.size(); j++) {
            builder.append(things.getString(j) + "，");
          }
          // Each item is followed by a full-width comma and the last character is dropped, so [a,
          // b] gives a，b; Math.max keeps an empty array at an empty string.
          order.setThing(builder.toString().substring(0, Math.max(0, builder.length() - 1)));
          order.setMoney(String.format(fragment.getString(R.string.order_money),
              orderJson.getFloat("money")));
          order.setPayType(orderJson.getIntValue("payType"));
          rows.add(order);
        }
      } else {
        // An empty pull-up page keeps the copied rows, so the list stays the same; an empty first
        // load or pull-down empties it.
        if (requestCode == 2) {
          return 1;
        } else {
          rows.clear();
          return 0;
        }
      }
    } else {
      errorMessage = json.getString("msg");
      return -2;
    }
    return 0;
  }
}
