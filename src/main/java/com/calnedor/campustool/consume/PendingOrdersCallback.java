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

/**
 * Turns each pending-orders response into FreeOrder rows and then applies them to
 * PendingOrdersFragment. dataReturn parses the JSON into the private rows buffer and returns 0 on
 * success, 1 for an empty pull-up page, -1 for no response or -2 for a refusal from the server.
 * taskCompleted reacts to those same values: it copies rows into orders, stops the spinner, shows
 * toasts, steps page back after a failed or empty pull-up, and binds or notifies the adapter. rows
 * and errorMessage carry the parsed result from one method to the other.
 */
class PendingOrdersCallback implements RequestTask.ResultCallback {
    /**
     * Holds the server's msg from the last refused response, for the toast in taskCompleted.
     */
    private String errorMessage;
    /** The rows dataReturn builds off the UI thread, from a copy of orders. */
    private List<FreeOrder> rows;
    final PendingOrdersFragment pendingOrdersFragment;

    PendingOrdersCallback(PendingOrdersFragment pendingOrdersFragment) {
        this.pendingOrdersFragment = pendingOrdersFragment;
    }

    @Override
    public void taskCompleted(int status, int code) {
        // The adapter's list changes only here, on the UI thread.
        if (rows != null) {
            // Refilled in place so the adapter, which holds this same list, sees the change.
            pendingOrdersFragment.orders.clear();
            pendingOrdersFragment.orders.addAll(rows);
            // Cleared so a following failure does not reapply stale rows.
            rows = null;
        }
        if (pendingOrdersFragment.refreshListView.isRefreshing())
            pendingOrdersFragment.refreshListView.onRefreshComplete();
        if (status == -1) {
            ToastUtil.show(pendingOrdersFragment.context,
                    R.string.network_exception);
            // Only a pull-up raised page, so only a pull-up is stepped back. A failed pull-up for
            // page 4 returns page to 3.
            if (pendingOrdersFragment.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                pendingOrdersFragment.page--;
            }
        }
        if (status == -2) {
            ToastUtil.show(pendingOrdersFragment.context, errorMessage);
            if (pendingOrdersFragment.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                pendingOrdersFragment.page--;
            }
        }

        if (status == 0) {
            // getData always sends code 0, so each of its reloads binds a new adapter. Pulls only
            // notify the existing one.
            if (pendingOrdersFragment.orderAdapter == null || code == 0) {
                pendingOrdersFragment.orderAdapter = new OrderActionAdapter(pendingOrdersFragment.context,
                        pendingOrdersFragment.orders);
                pendingOrdersFragment.listView.setAdapter(pendingOrdersFragment.orderAdapter);
            } else {
                pendingOrdersFragment.orderAdapter.notifyDataSetChanged();
            }
        }

        // Only a pull-up that got an empty page reports that all orders are loaded. It undoes
        // its page++ too, so the next pull-up asks for the same page again.
        if (status == 1 && code == 2) {
            ToastUtil.show(pendingOrdersFragment.context, "已加载全部");
            pendingOrdersFragment.page--;
        }
    }

    @Override
    public int dataReturn(Object reback, int requestCode) {
        int ret = 0;
        // A null response counts as a network failure.
        if (reback == null) {
            ret = -1;
        } else {
            Logger.v(PendingOrdersFragment.TAG, "result = " + reback.toString());
            JSONObject jsonObj = JSON.parseObject(reback.toString());
            // A missing state reads as false and becomes -2.
            if (jsonObj.getBooleanValue("state")) {
                // A copy of the shown orders, so a pull-up can append to it while the UI list
                // stays untouched until taskCompleted.
                rows = new ArrayList<FreeOrder>(pendingOrdersFragment.orders);
                JSONArray array = jsonObj
                        .getJSONArray("order");
                // Unlike the other two callbacks, both the first load and pull-down start from an
                // empty list here. Only pull-up keeps the copied rows.
                if (requestCode == 1 || requestCode == 0) {
                    rows.clear();
                }
                // An empty or absent page ends a pull-up with status 1 and unchanged rows. For
                // codes 0 and 1 the rows stay empty, so the list shows nothing.
                if (array == null || array.size() <= 0) {
                    if (requestCode == 2) {
                        ret = 1;
                    } else {
                        rows.clear();
                    }
                } else {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        FreeOrder order = new FreeOrder();
                        // Every row from this request gets the same fixed type label.
                        order.setType("待接单");
                        String time = object
                                .getString("time");
                        // The time is shown after the order_time resource text and a space.
                        order.setTime(pendingOrdersFragment.getString(R.string.order_time) + " " + time);
                        order.setPlace(object
                                .getString("place"));
                        order.setOrderId(object
                                .getString("OrderId"));
                        JSONArray things = object
                                .getJSONArray("thing");
                        StringBuilder builder = new StringBuilder();
                        // Each item is followed by a full-width comma. For example, ["a","b"]
                        // builds "a，b，" before the trim.
                        for (int j = 0; j < things.size(); j++) {
                            builder.append(things.getString(j) + "，");
                        }
                        // 去掉末尾的分隔符
                        order.setThing(builder.toString().substring(0,
                                Math.max(0, builder.length() - 1)));
                        float money = object
                                .getFloat("money");
                        // The amount is formatted through the order_money resource pattern.
                        order.setMoney(String.format(pendingOrdersFragment.getString(R.string.order_money),
                                money));
                        order.setPayType(object
                                .getIntValue("payType"));
                        rows.add(order);
                    }
                }
            } else {
                errorMessage = jsonObj
                        .getString("msg");
                ret = -2;
            }
        }
        return ret;
    }
}
