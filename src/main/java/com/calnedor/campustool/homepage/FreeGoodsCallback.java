/*
 * Loads pages of free-goods offers into the FreeGoods screen. dataReturn turns each reply into
 * FreeGoodsBean objects on the screen's shared goodsList, clearing it on requestCode 1 and
 * appending on requestCode 2, and returns a status code. taskCompleted branches on the same codes
 * to end the pull refresh, close the loading dialog, show a toast, bind or redraw the adapter and
 * undo a pull-up's page step. message carries the server's msg between the two calls.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.FreeGoodsAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.FreeGoodsBean;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

/**
 * 赠品优惠信息获取的请求回调对象
 */
class FreeGoodsCallback implements RequestTask.ResultCallback {

    final FreeGoods freeGoods;
    /**
     * 返回的提示消息
     */
    private String message;

    FreeGoodsCallback(FreeGoods freeGoods) {
        this.freeGoods = freeGoods;
    }

    @Override
    public void taskCompleted(int errorCode, int requestCode) {
        /**
         * 加载数据执行完成,停止刷新
         */
        if (freeGoods.refreshLayout.isRefreshing()) {
            freeGoods.refreshLayout.onRefreshComplete();
        }

        /**
         * 停止加载框
         */
        if (freeGoods.loadingDialog.isShowing()) {
            // loadingDialog is used here without the null check that FreeGoodsPayHandler applies,
            // so it must exist before a load completes.
            freeGoods.loadingDialog.dismiss();
        }

        /**
         * 网络出错,显示错误消息
         */
        if (errorCode == -1) {
            ToastUtil.show(freeGoods.context, R.string.network_exception);
            // For errors, a pull-up is recognised by the refresh layout's current mode rather than
            // by requestCode. For example, a pull-up that raised pageNo to 4 drops it back to 3,
            // so the next pull-up asks for page 4 again.
            if (freeGoods.refreshLayout.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                freeGoods.pageNo--;
            }
        }

        /**
         * 获取数据出错,显示错误消息
         */
        if (errorCode == -2) {
            ToastUtil.show(freeGoods.context, message);
            if (freeGoods.refreshLayout.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                freeGoods.pageNo--;
            }
        }

        /**
         * 获取数据执行成功,绑定或者重新绑定到数据
         */
        if (errorCode == 0) {
            // The adapter is built once from goodsList, and later loads only notify it. dataReturn
            // therefore has to keep filling that same list object.
            if (freeGoods.adapter == null) {
                freeGoods.adapter = new FreeGoodsAdapter(freeGoods.context, freeGoods.goodsList);
                freeGoods.listView.setAdapter(freeGoods.adapter);
            } else {
                freeGoods.adapter.notifyDataSetChanged();
            }
        }

        /**
         * 已加载全部数据
         */
        if (errorCode == 1) {
            if (freeGoods.adapter != null) {
                freeGoods.adapter.notifyDataSetChanged();
            }
            ToastUtil.show(freeGoods.context, "已加载全部");
            // An empty pull-up page undoes its page step, so the next pull-up asks for it again.
            if (requestCode == 2) {
                freeGoods.pageNo--;
            }
        }
    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (null == result) {
            return -1;
        }

        Logger.v(FreeGoods.TAG, "result-->" + result.toString());
        Logger.v(FreeGoods.TAG, "pageNo-->" + freeGoods.pageNo);
        JSONObject rootJson = JSON.parseObject(result.toString());

        if (rootJson.getBooleanValue("state")) {
            JSONArray freesArray = rootJson.getJSONArray("frees");
            if (freeGoods.goodsList == null) {
                freeGoods.goodsList = new ArrayList<>();
            }
            // requestCode 1 is the pull-down reload, so the list is emptied before the first
            // page's rows are added.
            if (requestCode == 1) {
                freeGoods.goodsList.clear();
            }

            // A missing or empty frees array returns 1 after any clear, so a reload with no offers
            // leaves an empty list.
            if (freesArray != null && freesArray.size() > 0) {
                Logger.v(FreeGoods.TAG, "jsonFrees size-->" + freesArray.size());
                for (int i = 0; i < freesArray.size(); i++) {
                    FreeGoodsBean bean = new FreeGoodsBean();
                    JSONObject object = freesArray.getJSONObject(i);
                    bean.setId(object.getIntValue("id"));
                    bean.setStartTime(object.getString("startTime"));
                    bean.setEndTime(object.getString("endTime"));
                    bean.setCurTime(object.getString("curTime"));
                    // The img value is joined onto ApiEndpoints.hostUrl to form the full address.
                    // A missing img adds the text null.
                    bean.setImg(ApiEndpoints.hostUrl + object.getString("img"));
                    // price fills the current price and marketPrice fills the original one.
                    // getFloatValue and getIntValue give 0 for missing keys.
                    bean.setCurrentPrice(object.getFloatValue("price"));
                    bean.setOriginalPrice(object.getFloatValue("marketPrice"));
                    bean.setName(object.getString("name"));
                    bean.setPhone(object.getString("phone"));
                    bean.setCount(object.getIntValue("count"));
                    bean.setMerchantId(object.getIntValue("merchantId"));
                    bean.setDebitValue(object.getIntValue("debitValue"));
                    freeGoods.goodsList.add(bean);
                }
            } else {
                return 1;
            }
        } else {
            message = rootJson.getString("msg");
            return -2;
        }
        return 0;
    }
}
