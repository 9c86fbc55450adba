/*
 * Handles the response to creating an order from the goods detail screen. On success, dataReturn
 * keeps the server message, starts a PersonalInfoRequest for the current user and builds
 * detail.debitInfo from the first order and its first item. taskCompleted then dismisses the
 * progress dialog, shows the message and opens the pay dialog. The message field carries both
 * success and error text from dataReturn to taskCompleted.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.Order;
import com.calnedor.campustool.request.PersonalInfoRequest;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class OrderCreateCallback implements RequestTask.ResultCallback {

    private String message;
    final GoodsDetail detail;

    OrderCreateCallback(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void taskCompleted(int state, int type) {
        if (detail.progressDialog != null && detail.progressDialog.isShowing()) {
            detail.progressDialog.dismiss();
        }
        if (state == -1) {
            ToastUtil.show(detail.context, R.string.network_exception);
        }
        if (state == -2) {
            ToastUtil.show(detail.context, message);
        }
        // showPayDialog runs only on success, after the progress dialog is dismissed; the pay step
        // then reads the debitInfo built below.
        if (state == 0) {
            ToastUtil.show(detail.context, message);
            detail.showPayDialog();
        }
    }

    // -1: no response, -2: server error, 0: success
    @Override
    public int dataReturn(Object result, int type) {
        int state = 0;
        if (result == null) {
            state = -1;
        } else {
            Logger.v(GoodsDetail.TAG, "result = " + result.toString());
            JSONObject resultObject = JSON.parseObject(result.toString());
            if (resultObject.getBooleanValue("state")) {
                // the server's success message, shown with the pay dialog
                message = resultObject.getString("msg");
                // Requests the user's personal info with the stored userId and token before the
                // order fields are parsed.
                PersonalInfoRequest request = new PersonalInfoRequest(detail);
                request.get(String.valueOf(CampusToolApplication.userId),
                        CampusToolApplication.token);
                // Only the first entry of the order array, and the first entry of its thing array,
                // are read.
                JSONArray orderArray = resultObject.getJSONArray("order");
                JSONObject order = orderArray.getJSONObject(0);
                // A new Order starts with debit off and zero cash, so totalPrice equals money:
                // money 25.0 gives totalPrice 25.0 until GoodsDetailDebitToggleListener changes it.
                detail.debitInfo = new Order();
                detail.debitInfo.setOrderId(order.getString("orderId"));
                detail.debitInfo.setMoney(order.getFloat("money"));
                detail.debitInfo.setIsUserGrowValue(false);
                detail.debitInfo.setDebitCash(0);
                detail.debitInfo
                        .setTotalPrice(detail.debitInfo.getMoney() - detail.debitInfo.getDebitCash());
                JSONArray itemArray = order.getJSONArray("thing");
                JSONObject item = itemArray.getJSONObject(0);
                // debitValue and goodsName come from the item, and PayConfirmListener later sends
                // them to PayRequest.pay.
                detail.debitInfo.setDebitValue(item.getIntValue("debitValue"));
                detail.debitInfo.setThingName(item.getString("goodsName"));
            } else {
                message = resultObject.getString("msg");
                state = -2;
            }
        }
        return state;
    }
}
