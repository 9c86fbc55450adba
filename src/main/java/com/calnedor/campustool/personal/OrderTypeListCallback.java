package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.ExpressOrderAdapter;
import com.calnedor.campustool.bean.ExpressOrder;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * Fills OrderTypeListFragment from ExpOrderList responses. Request codes: 0 initial load, 1
 * pull-down, 2 pull-up.
 */
class OrderTypeListCallback implements RequestTask.ResultCallback {
    final OrderTypeListFragment fragment;
    private String message;
    /**
     * Built once on the first success. It wraps the fragment's own orders list, so later results
     * only need notifyDataSetChanged.
     */
    private ExpressOrderAdapter adapter;

    OrderTypeListCallback(OrderTypeListFragment fragment) {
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
            // pageNo at 2.
            fragment.pageNo--;
        }

        if (resultCode == -2) {
            ToastUtil.show(fragment.context, message);
            fragment.pageNo--;
        }

        if (resultCode == 0) {
            if (adapter == null) {
                // 2 is the same type value this list sends in its requests.
                adapter = new ExpressOrderAdapter(fragment.context, fragment.orders, 2);
                fragment.listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Shown only after a pull-up, when the list holds no orders at all.
            if (requestCode == 2 && fragment.orders.size() == 0)
                ToastUtil.show(fragment.context, "已加载全部");
        }

    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result == null) {
            return -1;
        } else {
            Logger.v(OrderTypeListFragment.TAG, "result = " + result.toString());
            JSONObject json = JSON.parseObject(result.toString());
            // The list is cleared before "state" is checked, so a refused reload (code 0 or 1)
            // leaves it empty.
            if (requestCode == 1 || requestCode == 0) {
                fragment.orders.clear();
            }
            // A missing "state" reads as false.
            boolean status = json.getBooleanValue("state");
            if (status) {
                fragment.orders.addAll(JSON.parseArray(json.getString("orders"),   ExpressOrder.class));
            } else {
                message = json.getString("msg");
                return -2;
            }
        }

        return 0;
    }

}
