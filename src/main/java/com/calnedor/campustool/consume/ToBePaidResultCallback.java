/*
 * Turns the unpaid-order response into a status in dataReturn and applies it to the fragment in
 * taskCompleted. The statuses are -1 for no response, -2 when state is false, 0 when rows are
 * ready and 1 for an empty pull-up page. The built rows and any server message wait in fields
 * until taskCompleted runs. It then copies the rows into orders, ends the refresh, shows toasts,
 * corrects pageNo and binds or refreshes the adapter.
 */
package com.calnedor.campustool.consume;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.OrderPaidAdapter;
import com.calnedor.campustool.bean.Order;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ToBePaidResultCallback implements RequestTask.ResultCallback {
  ToBePaidResultCallback(ToBePaidOrderFragment fragment) {
    this.fragment = fragment;
  }

  final ToBePaidOrderFragment fragment;

  /**
   * Holds the server msg for the status -2 toast.
   */
  private String errorMessage;
  /** The rows dataReturn builds off the UI thread, from a copy of orders. */
  private List<Order> rows;

  @Override
  public void taskCompleted(int status, int requestCode) {
    // The adapter's list changes only here, on the UI thread.
    if (rows != null) {
      fragment.orders.clear();
      fragment.orders.addAll(rows);
      // Cleared so that a later response which builds no rows cannot reapply this list.
      rows = null;
    }
    if (fragment.pullListView.isRefreshing()) {
      fragment.pullListView.onRefreshComplete();
    }
    if (status == -1) {
      ToastUtil.show(fragment.context, R.string.network_exception);
      // pageNo moved only for a pull-up, so only then is the step undone.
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
      // Request code 0, used by the first load, refreshData, onResume and the payType 1 reload,
      // always binds a new adapter that also holds the fragment.
      if (fragment.adapter != null && requestCode != 0) {
        fragment.adapter.notifyDataSetChanged();
      } else {
        fragment.adapter = new OrderPaidAdapter(fragment.context, fragment, fragment.orders);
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

    Logger.v(ToBePaidOrderFragment.TAG, "result = " + result.toString());
    JSONObject json = JSON.parseObject(result.toString());
    boolean isSuccess = json.getBooleanValue("state");
    if (isSuccess) {
      rows = new ArrayList<Order>(fragment.orders);
      JSONArray orderArray = json.getJSONArray("order");
      // Unlike the receiving list, both the first load and pull-down replace the list; only
      // pull-up appends.
      if (requestCode == 1 || requestCode == 0) {
        rows.clear();
      }
      if (orderArray != null && orderArray.size() > 0) {
        for (int i = 0; i < orderArray.size(); i++) {
          JSONObject orderJson = orderArray.getJSONObject(i);

          Order order = new Order();
          order.setTime(fragment.getString(R.string.order_time) + " " + orderJson.getString("time"));
          order.setPlace(orderJson.getString("place"));
          order.setOrderId(orderJson.getString("orderId"));

          JSONArray things = orderJson.getJSONArray("thing");
          List<Order.OrderGoods> goodList = new ArrayList<Order.OrderGoods>();
          for (int j = 0; j < things.size(); j++) {
            JSONObject thingJson = things.getJSONObject(j);
            // OrderGoods is an inner class, so each good is created through its order.
            Order.OrderGoods good = order.new OrderGoods();
            good.setGoodsName(thingJson.getString("goodsName"));
            good.setDebitValue(thingJson.getIntValue("debitValue"));
            goodList.add(good);
          }

          // Every order starts with no debit cash and no grow-value use, and its total price
          // equals the money the server sent.
          order.setDebitCash(0f);
          order.setThing(goodList);
          order.setMoney(orderJson.getFloat("money"));
          order.setTotalPrice(order.getMoney());
          order.setIsUserGrowValue(false);

          rows.add(order);
        }
      } else {
        // An empty pull-up page leaves the copied rows as they were; an empty first load or
        // pull-down empties the list.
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
