/*
 * Loads pages of feedback entries into the FeedBackList screen. dataReturn parses each reply into
 * Feedback objects on the screen's shared feedBacks list, replacing it on requestCode 1 and
 * appending on requestCode 2, and returns a status code. taskCompleted branches on the same codes
 * to end the refresh, close the dialog, show a toast, bind the adapter and roll back a pull-up's
 * page step. errorMessage carries the server's msg between the two calls.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.FeedBackAdapter;
import com.calnedor.campustool.bean.Feedback;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

/**
 * 反馈列表获取的请求回调对象
 */
class FeedBackListCallback implements RequestTask.ResultCallback {

    final FeedBackList feedBackList;
    /**
     * 提示消息
     */
    private String errorMessage;

    FeedBackListCallback(FeedBackList feedBackList) {
        this.feedBackList = feedBackList;
    }

    @Override
    public void taskCompleted(int errorCode, int requestCode) {
        /**
         * 加载数据执行完成,停止刷新
         */
        if (feedBackList.refreshListView.isRefreshing()) {
            feedBackList.refreshListView.onRefreshComplete();
        }

        /**
         * 停止加载框
         */
        if (feedBackList.progressDialog.isShowing()) {
            // progressDialog has no null check here, so FeedBackList must create it before any
            // load completes.
            feedBackList.progressDialog.dismiss();
        }

        /**
         * 网络出错,显示错误消息
         */
        if (errorCode == -1) {
            ToastUtil.show(feedBackList.context, R.string.network_exception);
        }

        /**
         * 获取数据出错,显示错误消息
         */
        if (errorCode == -2) {
            ToastUtil.show(feedBackList.context, errorMessage);
        }

        /**
         * 获取数据执行成功,绑定或者重新绑定到数据
         */
        if (errorCode == 0) {
            // The adapter is built once from the feedBacks list, and later loads only notify it.
            // The rows shown therefore depend on dataReturn filling that list in place.
            if (feedBackList.adapter == null) {
                feedBackList.adapter = new FeedBackAdapter(feedBackList.context, feedBackList.feedBacks);
                feedBackList.listView.setAdapter(feedBackList.adapter);
            } else {
                feedBackList.adapter.notifyDataSetChanged();
            }
        }

        /**
         * 已加载全部数据
         */
        if (errorCode == 1) {
            // An empty reply to requestCode 1 has already cleared the list, so an existing adapter
            // is told to redraw.
            if (feedBackList.adapter != null) {
                feedBackList.adapter.notifyDataSetChanged();
            }
            ToastUtil.show(feedBackList.context, "已加载全部");
        }

        // A pull-up that failed or came back empty undoes its page step, so the next pull-up asks
        // for the same page again.
        if (errorCode != 0 && requestCode == 2) {
            // For example, a pull-up raises pageNo from 2 to 3. A network error, a msg error or an
            // empty reply then sets it back to 2. A failed pull-down is left alone, since a
            // pull-down always asks for page 1.
            feedBackList.pageNo--;
        }
    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (null == result) {
            return -1;
        }

        Logger.v(FeedBackList.TAG, "result = " + result.toString());
        JSONObject rootJson = JSON.parseObject(result.toString());

        // A missing state reads as false and sends the reply to the -2 path, with msg as the
        // message.
        if (rootJson.getBooleanValue("state")) {
            JSONArray feedBacksArray = rootJson.getJSONArray("feedbacks");
            if (feedBackList.feedBacks == null) {
                feedBackList.feedBacks = new ArrayList<>();
            }
            if (requestCode == 1) {
                feedBackList.feedBacks.clear();
            }

            // A missing or empty feedbacks array returns 1, which ends the load with the
            // all-loaded toast.
            if (feedBacksArray != null && feedBacksArray.size() > 0) {
                for (int i = 0; i < feedBacksArray.size(); i++) {
                    Feedback feedback = new Feedback();
                    JSONObject object = feedBacksArray.getJSONObject(i);
                    feedback.setDate(object.getString("date"));
                    // Missing numeric keys become 0 through getIntValue, and missing string keys
                    // stay null.
                    feedback.setId(object.getIntValue("id"));
                    feedback.setState(object.getIntValue("state"));
                    feedback.setSubject(object.getString("subject"));
                    feedback.setDetail(object.getString("detail"));
                    feedBackList.feedBacks.add(feedback);
                }
            } else {
                return 1;
            }
        } else {
            errorMessage = rootJson.getString("msg");
            return -2;
        }
        return 0;
    }
}
