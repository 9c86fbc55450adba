package com.calnedor.campustool.consume;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.OrderListAdapter;
import com.calnedor.campustool.bean.FreeOrder;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * Turns the order list response into FreeOrder rows. dataReturn's value comes back here as status:
 * -1 means no response, -2 means the server reported failure, 0 means rows were applied, 1 means
 * there is nothing more to load.
 */
class CommentOrderResultCallback implements RequestTask.ResultCallback {
  CommentOrderResultCallback(OrderHistoryFragment fragment) {
    this.fragment = fragment;
  }

  final OrderHistoryFragment fragment;
  private String errorMessage;

  @Override
  public void taskCompleted(int status, int requestCode) {
    // 关闭下拉刷新
    if (fragment.refreshListView.isRefreshing()) {
      fragment.refreshListView.onRefreshComplete();
    }
    if (status == -1) {
      ToastUtil.show(fragment.context, R.string.network_exception);
      // Only a failed load-more rolls the page back, so the next pull-up retries the same page.
      if (fragment.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
        fragment.page -= 1;
      }
    }
    if (status == -2) {
      ToastUtil.show(fragment.context, errorMessage);
      if (fragment.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
        fragment.page -= 1;
      }
    }
    if (status == 0) {
      // Request code 0 is the first load, so it always binds a new adapter. Later codes reuse the
      // adapter when one exists.
      if (fragment.orderAdapter != null && requestCode != 0) {
        fragment.orderAdapter.notifyDataSetChanged();
      } else {
        fragment.orderAdapter = new OrderListAdapter(fragment.context, fragment.orders);
        fragment.listView.setAdapter(fragment.orderAdapter);
      }
    }
    if (status == 1 && requestCode == 2) {
      ToastUtil.show(fragment.context, "已加载全部");
    }

  }

  @Override
  public int dataReturn(Object result, int requestCode) {
    if (result == null) {
      return -1;
    }

    Logger.v(OrderHistoryFragment.TAG, "result = " + result.toString());
    JSONObject json = JSON.parseObject(result.toString());
    boolean isSuccess = json.getBooleanValue("state");
    if (isSuccess) {
      JSONArray orderArray = json.getJSONArray("order");
      // A pull-down replaces the list. A load-more (code 2) appends to it.
      if (requestCode == 1) {
        fragment.orders.clear();
      }
      if (orderArray != null && orderArray.size() > 0) {
        for (int i = 0; i < orderArray.size(); i++) {
          JSONObject orderJson = orderArray.getJSONObject(i);
          FreeOrder order = new FreeOrder();
          order.setId(orderJson.getIntValue("id"));
          order.setGoodsId(orderJson.getIntValue("goodsId"));
          order.setOrderId(orderJson.getString("orderId"));
          order.setType("评价");
          order.setTime(fragment.getString(R.string.order_time) + " " + orderJson.getString("time"));
          order.setPlace(orderJson.getString("place"));
          order.setThing(orderJson.getString("thing"));
          order.setMoney(String.format(fragment.getString(R.string.order_money),
              orderJson.getFloat("money")));
          order.setIsFree(orderJson.getIntValue("isFree"));
          order.setPayType(orderJson.getIntValue("payType"));
          fragment.orders.add(order);
        }
      } else {
        // An empty page on load-more leaves the rows alone and reports 1. On other codes the list
        // is emptied, so the view shows no orders.
        if (requestCode == 2) {
          return 1;
        } else {
          fragment.orders.clear();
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
