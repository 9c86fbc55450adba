/*
 * Turns the comment-list response for a goods detail screen into GoodsReview items and refreshes
 * the list on the GoodsDetail it holds. dataReturn parses the JSON, fills or clears detail.items
 * and returns a state code; taskCompleted acts on the same codes by creating or notifying the
 * adapter or by showing a toast. errorMessage is the only value carried from one call to the
 * other. A failed pull-up steps detail.pageNo back so that the same page is requested again.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.GoodsCommentAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.GoodsReview;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

class CommentsLoadCallback implements RequestTask.ResultCallback {

    /**
     * Set by dataReturn from the server's msg field when state is false, and shown by
     * taskCompleted for state -2.
     */
    private String errorMessage;
    final GoodsDetail detail;

    CommentsLoadCallback(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void taskCompleted(int state, int type) {
        if (state == -1) {
            ToastUtil.show(detail.context, R.string.network_exception);
            // Only a pull-up advanced pageNo, so only then is it stepped back; for example, pageNo
            // 3 after a failed pull-up returns to 2.
            if (detail.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                detail.pageNo--;
            }
        }
        if (state == -2) {
            ToastUtil.show(detail.context, errorMessage);
            if (detail.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                detail.pageNo--;
            }
        }
        if (state == 0) {
            // The adapter is built once over detail.items on the first successful load and bound
            // to listView; later loads only notify it.
            if (detail.adapter == null) {
                detail.adapter = new GoodsCommentAdapter(detail.context, detail.items);
                detail.listView.setAdapter(detail.adapter);
            } else {
                detail.adapter.notifyDataSetChanged();
            }
        }
        if (state == 1) {
            if (detail.adapter != null) {
                detail.adapter.notifyDataSetChanged();
            }
            ToastUtil.show(detail.context, "已加载全部");
            // An empty pull-up page undoes its page step, so the next pull-up asks for it again.
            if (type == 2) {
                detail.pageNo--;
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
            Logger.v(GoodsDetail.TAG, "comment result = " + result.toString());
            JSONObject resultObject = JSON.parseObject(result.toString());
            if (resultObject.getBooleanValue("state")) {
                JSONArray jsonArray = resultObject.getJSONArray("comments");
                // The list is created on first use so that the first response of any type has a
                // list to fill.
                if (detail.items == null) {
                    detail.items = new ArrayList<>();
                }
                // Type 1 replaces the loaded comments; any other type appends to them.
                if (type == 1) {
                    detail.items.clear();
                }
                // A null or empty comments array gives state 1 and adds nothing; for type 1 the
                // list has already been cleared.
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        GoodsReview goodsReview = new GoodsReview();
                        // Each img value is prefixed with ApiEndpoints.hostUrl to form the image
                        // address.
                        goodsReview.setImg(ApiEndpoints.hostUrl + obj.getString("img"));
                        goodsReview.setName(obj.getString("name"));
                        goodsReview.setDate(obj.getString("date"));
                        goodsReview.setStar(obj.getIntValue("star"));
                        goodsReview.setContent(obj.getString("content"));
                        detail.items.add(goodsReview);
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
