/*
 * Loads the delivery-range list into the DistributionRange screen and keeps its paging in step.
 * dataReturn parses the JSON reply into Location items on the screen's shared items list and
 * returns a status code. taskCompleted branches on those same codes to stop the refresh and the
 * dialog, show a toast, bind the adapter and undo a pull-up's page step. requestCode 1 replaces
 * the list and requestCode 2 appends to it. errorMessage carries the server's msg from dataReturn
 * to taskCompleted.
 */
package com.calnedor.campustool.homepage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.DistributionRangeAdapter;
import com.calnedor.campustool.bean.Location;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;

/**
 * 配送范围获取的请求回调对象
 */
class DistributionRangeCallback implements RequestTask.ResultCallback{

    final DistributionRange distributionRange;
    /**
     * Set only when the reply's state is false, and shown by the -2 branch of taskCompleted.
     */
    private String errorMessage;

    DistributionRangeCallback(DistributionRange distributionRange) {
        this.distributionRange = distributionRange;
    }

    @Override
    public void taskCompleted(int errorCode, int requestCode) {
        /**
         * 加载数据执行完成,停止刷新
         */
        if (distributionRange.refreshListView.isRefreshing()) {
            distributionRange.refreshListView.onRefreshComplete();
        }

        /**
         * 停止加载框
         */
        if (null != distributionRange.progressDialog && distributionRange.progressDialog.isShowing()) {
            distributionRange.progressDialog.dismiss();
        }

        /**
         * 网络出错,显示错误消息
         */
        if (errorCode == -1) {
            ToastUtil.show(distributionRange.context, R.string.network_exception);
            // Only a failed pull-up rolls pageNo back, and a failed pull-down leaves it as is. For
            // example, a pull-up that raised pageNo to 3 drops it back to 2, so the next pull-up
            // asks for page 3 again.
            if (distributionRange.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                distributionRange.pageNo--;
            }
        }

        /**
         * 获取数据出错,显示错误消息
         */
        if (errorCode == -2) {
            ToastUtil.show(distributionRange.context, errorMessage);
            if (distributionRange.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                distributionRange.pageNo--;
            }
        }

        /**
         * 获取数据执行成功,绑定或者重新绑定到数据
         */
        if (errorCode == 0) {
            // The adapter is built once from the items list, and later loads only notify it. The
            // rows shown therefore depend on dataReturn filling that same list in place.
            if (distributionRange.adapter == null) {
                distributionRange.adapter = new DistributionRangeAdapter(distributionRange.context,distributionRange.items);
                distributionRange.listView.setAdapter(distributionRange.adapter);
            } else {
                distributionRange.adapter.notifyDataSetChanged();
            }
        }

        /**
         * 已加载全部数据
         */
        if (errorCode == 1) {
            // On requestCode 1 an empty reply has already cleared the list, so an existing adapter
            // is told to redraw even though nothing was added.
            if (distributionRange.adapter != null) {
                distributionRange.adapter.notifyDataSetChanged();
            }
            ToastUtil.show(distributionRange.context, "已加载全部");
            // An empty pull-up page undoes its page step, so the next pull-up asks for it again.
            if (requestCode == 2) {
                distributionRange.pageNo--;
            }
        }
    }

    @Override
    public int dataReturn(Object result,int requestCode) {
        if (result != null){
            Logger.v(DistributionRange.TAG, "result = " + result);
            JSONObject rootJson = JSON.parseObject(result.toString());

            // getBooleanValue reads a missing state as false, so such a reply takes the -2 path.
            if (rootJson.getBooleanValue("state")){
                JSONArray rangeArray = rootJson.getJSONArray("range");
                if (distributionRange.items == null){
                    distributionRange.items = new ArrayList<>();
                }
                // A pull-down (requestCode 1) empties the list first, so it then holds only the
                // returned page. A pull-up keeps the earlier rows and appends.
                if (requestCode == 1){
                    distributionRange.items.clear();
                }

                // A missing or empty range array returns 1, not 0. On requestCode 1 the list is
                // already cleared by this point, so the screen ends up empty.
                if (rangeArray != null && rangeArray.size() > 0){
                    for (int i = 0; i < rangeArray.size(); i++){
                        Location location = new Location();
                        JSONObject object = rangeArray.getJSONObject(i);

                        // getIntValue yields 0 when id is missing, and getString leaves location
                        // null.
                        location.setId(object.getIntValue("id"));
                        location.setLocation(object.getString("location"));
                        distributionRange.items.add(location);
                    }
                }else{
                    return 1;
                }
            }else{
                errorMessage = rootJson.getString("msg");
                return -2;
            }
        }else{
            return -1;
        }

        return 0;
    }
}
