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

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each response for orders awaiting a comment into FreeOrder rows and then applies them to
 * OrderHistoryFragment. dataReturn parses the JSON into the private rows buffer and returns 0 on
 * success, 1 for an empty pull-up page, -1 for no response or -2 for a refusal from the server.
 * taskCompleted reacts to those same values: it copies rows into orders, ends the refresh
 * animation, shows toasts, repairs page, and binds or notifies the adapter. rows and errorMessage
 * carry data from dataReturn to taskCompleted.
 */
class CommentOrderResultCallback implements RequestTask.ResultCallback {
    /**
     * Set only on a -2 result, from the server's msg field. It keeps its last value until the next
     * refusal overwrites it.
     */
    private String errorMessage;
    /** The rows dataReturn builds off the UI thread, from a copy of orders. */
    private List<FreeOrder> rows;
    final OrderHistoryFragment orderHistoryFragment;

    CommentOrderResultCallback(OrderHistoryFragment orderHistoryFragment) {
        this.orderHistoryFragment = orderHistoryFragment;
    }

    @Override
    public void taskCompleted(int status, int code) {
        // The adapter's list changes only here, on the UI thread.
        if (rows != null) {
            // orders is the list the adapter was built on, so it is refilled in place rather than
            // replaced.
            orderHistoryFragment.orders.clear();
            orderHistoryFragment.orders.addAll(rows);
            // Reset so that a later completion with no new rows, such as a network failure, leaves
            // orders unchanged.
            rows = null;
        }
        // Stops the header or footer spinner whatever the outcome.
        if (orderHistoryFragment.refreshPLV.isRefreshing())
            orderHistoryFragment.refreshPLV.onRefreshComplete();

        if (status == -1) {
            ToastUtil.show(orderHistoryFragment.context, R.string.network_exception);
            // Only a pull-up raised page, so only a pull-up is rolled back. For example, a failed
            // pull-up for page 2 returns page to 1.
            if (orderHistoryFragment.refreshPLV.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                orderHistoryFragment.page--;
            }
        }

        if (status == -2) {
            ToastUtil.show(orderHistoryFragment.context, errorMessage);
            if (orderHistoryFragment.refreshPLV.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                orderHistoryFragment.page--;
            }
        }

        if (status == 0) {
            // A missing adapter, or code 0 from the first load or a notifySuccess reload, binds a
            // new adapter over orders. Pull-down and pull-up only notify the existing adapter.
            if (orderHistoryFragment.orderAdapter == null || code == 0) {
                orderHistoryFragment.orderAdapter = new OrderListAdapter(orderHistoryFragment.context,
                        orderHistoryFragment.orders);
                orderHistoryFragment.listView.setAdapter(orderHistoryFragment.orderAdapter);
            } else {
                orderHistoryFragment.orderAdapter.notifyDataSetChanged();
            }
        }

        // Only a pull-up that got an empty page reports that all orders are loaded. It undoes
        // its page++ too, so the next pull-up asks for the same page again.
        if (status == 1 && code == 2) {
            ToastUtil.show(orderHistoryFragment.context, "已加载全部");
            orderHistoryFragment.page--;
        }
    }

    @Override
    public int dataReturn(Object reback, int requestCode) {
        int ret = 0;
        // A null response is reported as a network failure.
        if (reback == null) {
            ret = -1;
        } else {
            Logger.v(OrderHistoryFragment.TAG,
                    "result = " + reback.toString());
            JSONObject jsonObj = JSON.parseObject(reback.toString());
            // A false or absent state becomes -2, with the server's msg kept for the toast.
            if (jsonObj.getBooleanValue("state")) {
                // Starting from a copy of the shown orders lets a pull-up append to them, while
                // the UI-thread list stays untouched until taskCompleted.
                rows = new ArrayList<FreeOrder>(orderHistoryFragment.orders);
                JSONArray array = jsonObj
                        .getJSONArray("order");
                // Only pull-down clears here. Code 0 relies on notifySuccess having cleared the
                // list.
                if (requestCode == 1)
                    rows.clear();
                // An absent or empty order array ends a pull-up with status 1 and the rows
                // unchanged. For any other code the rows are emptied, so the list ends up blank.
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
                        order.setId(object.getIntValue("id"));
                        order.setGoodsId(object.getIntValue("goodsId"));
                        order.setOrderId(object.getString("orderId"));
                        // Every row from this endpoint gets the same fixed type label.
                        order.setType("评价");
                        String time = object
                                .getString("time");
                        // The time is shown after the order_time resource text and a space.
                        order.setTime(orderHistoryFragment.getString(R.string.order_time) + " " + time);
                        order.setPlace(object
                                .getString("place"));
                        JSONArray things = object
                                .getJSONArray("thing");
                        // Joins the thing entries with a full-width comma, and the substring then
                        // drops the trailing comma. For example, ["rice","tea"] becomes
                        // "rice，tea", and an empty array gives "" because Math.max keeps the end
                        // index at 0.
                        StringBuilder builder = new StringBuilder();
                        for (int j = 0; j < things.size(); j++) {
                            builder.append(things.getString(j) + "，");
                        }
                        order.setThing(builder.toString().substring(0,
                                Math.max(0, builder.length() - 1)));
                        float money = object
                                .getFloat("money");
                        // money is formatted through the order_money resource pattern.
                        order.setMoney(String.format(orderHistoryFragment.getString(R.string.order_money),
                                money));
                        order.setIsFree(object.getIntValue("isFree"));
                        order.setPayType(object
                                .getIntValue("payType"));
                        Logger.v(OrderHistoryFragment.TAG, "thing = " + builder.toString().substring(0, Math.max(0, builder.length() - 2)));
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
