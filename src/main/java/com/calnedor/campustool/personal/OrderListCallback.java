package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.ExpressOrderAdapter;
import com.calnedor.campustool.bean.ExpressOrder;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.List;

/**
 * Fills OrderListFragment from ExpOrderList responses. Request codes: 0 initial load, 1 pull-down,
 * 2 pull-up.
 */
class OrderListCallback implements RequestTask.ResultCallback {
    final OrderListFragment fragment;
    private String message;
    /**
     * Built once on the first success. It wraps the fragment's own orders list, so later results
     * only need notifyDataSetChanged.
     */
    private ExpressOrderAdapter adapter;

    OrderListCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        // 结束刷新
        if (fragment.refreshListView.isRefreshing()) {
            fragment.refreshListView.onRefreshComplete();
        }
        // 关闭加载对话框
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        if (resultCode == -1) {
            ToastUtil.show(fragment.context, R.string.network_exception);
            // A failed load undoes the page step. For example, a failed pull-up to page 3 leaves
            // pageNo at 2. A failed pull-down keeps the orders shown, and pageNo stays at 1.
            if (requestCode != 1)
                fragment.pageNo--;
        }

        if (resultCode == -2) {
            ToastUtil.show(fragment.context, message);
            fragment.pageNo--;
            // A refused reload (code 0 or 1) has emptied the list, so the adapter is told.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        if (resultCode == 0) {
            if (adapter == null) {
                // 1 is the same type value this list sends in its requests.
                adapter = new ExpressOrderAdapter(fragment.context, fragment.orders, 1);
                fragment.listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // A pull-up whose page came back empty: all orders are loaded, and the next pull-up asks for
        // the same page again.
        if (resultCode == 1) {
            ToastUtil.show(fragment.context, "已加载全部");
            fragment.pageNo--;
        }

    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result == null) {
            return -1;
        } else {
            Logger.v(OrderListFragment.TAG, "result = " + result.toString());
            JSONObject json = JSON.parseObject(result.toString());
            // The list is cleared before "state" is checked, so a refused reload (code 0 or 1)
            // leaves it empty.
            if (requestCode == 1 || requestCode == 0) {
                fragment.orders.clear();
            }
            // A missing "state" reads as false.
            boolean status = json.getBooleanValue("state");
            if (status) {
                List<ExpressOrder> page = JSON.parseArray(json.getString("orders"), ExpressOrder.class);
                fragment.orders.addAll(page);
                if (requestCode == 2 && page.isEmpty())
                    return 1;
            } else {
                message = json.getString("msg");
                return -2;
            }
        }

        return 0;
    }

}
