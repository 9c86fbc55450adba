/*
 * Handles the server's reply to an order-cancel request for OrderPaidAdapter. dataReturn turns the
 * raw result into -1 (no result), 0 (state true) or -2 (state false, keeping the server's msg).
 * taskCompleted acts on those same values: it closes the loading dialog if it is showing and shows
 * a toast. On success it also removes the order at adapter.selectedPosition and refreshes the
 * list.
 */
package com.calnedor.campustool.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

// 网络回调
class CancelOrderCallback implements RequestTask.ResultCallback {
    /**
     * Set by dataReturn only when state is false, and shown by taskCompleted for result -2.
     */
    private String message;
    final OrderPaidAdapter adapter;

    CancelOrderCallback(OrderPaidAdapter orderPaidAdapter)
    {
        super();
        adapter = orderPaidAdapter;
    }

    @Override
    public void taskCompleted(int result, int code)
    {
        if (adapter.loadingDialog != null && adapter.loadingDialog.isShowing())
            adapter.loadingDialog.dismiss();
        if (result == -1)
            ToastUtil.show(adapter.context, R.string.network_exception);
        if (result == -2)
            ToastUtil.show(adapter.context, message);
        // 取消成功
        if (result == 0) {
            // The row that is removed is the one CancelOrderListener stored in selectedPosition.
            ToastUtil.show(adapter.context, R.string.cancel_success);
            // 移除对应订单
            adapter.orders.remove(adapter.selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int dataReturn(Object result, int requestCode)
    {
        // 网络非法
        if (result == null)
            return -1;
        Logger.v(adapter.tag, "result = " + result.toString());
        JSONObject jsonObject = JSON.parseObject(result.toString());
        // 服务器返回错误状态码
        if (jsonObject.getBooleanValue("state"))
            return 0;
        else {
            message = jsonObject.getString("msg");
            return -2;
        }
    }
}
