/*
 * Fills the Goods screen's list from the goods-list response. dataReturn parses the JSON, records
 * the merchant phone, clears or extends goods.goodsList and returns a state code. taskCompleted
 * closes the refresh and loading indicators, then creates or notifies the adapter, or shows a
 * toast. Type 1 and type 3 loads replace the list, and type 3, which the filter listeners use,
 * also scrolls back to the top. A failed pull-up steps goods.pageNo back.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.GoodsListAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.GoodsListBean;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

class GoodsListCallback implements RequestTask.ResultCallback {

    final Goods goods;
    private String errorMessage;

    GoodsListCallback(Goods goods) {
        this.goods = goods;
    }

    @Override
    public void taskCompleted(int state, int type) {
        // Both indicators are closed before the state is checked, so they also end on errors.
        if (goods.refreshLayout.isRefreshing()) {
            goods.refreshLayout.onRefreshComplete();
        }
        if (goods.loadingDialog != null && goods.loadingDialog.isShowing()) {
            goods.loadingDialog.dismiss();
        }
        if (state == -1) {
            ToastUtil.show(goods.context, R.string.network_exception);
            // pageNo was advanced for the pull-up, so a failure undoes it: 4 becomes 3, and the
            // next pull-up requests page 4 again.
            if (goods.refreshLayout.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                goods.pageNo--;
            }
        }
        if (state == -2) {
            ToastUtil.show(goods.context, errorMessage);
            if (goods.refreshLayout.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                goods.pageNo--;
            }
        }
        if (state == 0) {
            // The adapter is created on the first successful load with goodsList and
            // merchantPhone; later loads only notify it.
            if (goods.adapter == null) {
                goods.adapter = new GoodsListAdapter(goods.context, goods.goodsList, goods.merchantPhone);
                goods.listView.setAdapter(goods.adapter);
            } else {
                goods.adapter.notifyDataSetChanged();
            }
            // A type 3 load is a new filter result, so the list jumps to its first row.
            if (type == 3) {
                goods.listView.setSelection(0);
            }
        }
        if (state == 1) {
            if (goods.adapter != null) {
                goods.adapter.notifyDataSetChanged();
            }
            ToastUtil.show(goods.context, "已加载全部");
            // An empty pull-up page undoes its page step, so the next pull-up asks for it again.
            if (type == 2) {
                goods.pageNo--;
            }
        }
    }

    // -1: no response, -2: server error, 0: success, 1: no more data
    @Override
    public int dataReturn(Object result, int type) {
        int state = 0;
        if (result == null) {
            state = -1;
        } else {
            Logger.v(Goods.TAG, "result = " + result);
            JSONObject resultObject = JSON.parseObject(result.toString());
            if (resultObject.getBooleanValue("state")) {
                JSONArray goodsArray = resultObject.getJSONArray("goods");
                // phone is read on every successful response, before the list is touched.
                goods.merchantPhone = resultObject.getString("phone");
                if (goods.goodsList == null) {
                    goods.goodsList = new ArrayList<>();
                }
                // Types 1 and 3 start a fresh list; other types add to the end.
                if (type == 1 || type == 3) {
                    goods.goodsList.clear();
                }
                // A null or empty goods array returns state 1, which leaves a type 1 or type 3
                // list empty.
                if (goodsArray != null && goodsArray.size() > 0) {
                    for (int i = 0; i < goodsArray.size(); i++) {
                        JSONObject item = goodsArray.getJSONObject(i);
                        GoodsListBean listBean = new GoodsListBean();
                        listBean.setId(item.getIntValue("id"));
                        // Each img value is prefixed with ApiEndpoints.hostUrl.
                        listBean.setImg(ApiEndpoints.hostUrl + item.getString("img"));
                        listBean.setName(item.getString("name"));
                        listBean.setCategory(item.getString("category"));
                        listBean.setPrice(item.getFloatValue("price"));
                        listBean.setDescription(item.getString("description"));
                        listBean.setMerchantId(item.getIntValue("merchantId"));
                        listBean.setDebitValue(item.getIntValue("debitValue"));
                        goods.goodsList.add(listBean);
                    }
                } else {
                    state = 1;
                }
            } else {
                errorMessage = resultObject.getString("msg");
                state = -2;
            }
        }
        return state;
    }
}
