/*
 * Handles the reply that first loads the delivery addresses. dataReturn appends each returned
 * address to the DeliveryAddress screen's addressList, or keeps the server's message on failure.
 * taskCompleted closes the loading dialog, shows a toast for failures and binds the list view on
 * success. The two methods share message and addressList.
 */
package com.calnedor.campustool.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.DeliveryAddressAdapter;
import com.calnedor.campustool.bean.AddressInfo;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class LoadAddressesCallback implements RequestTask.ResultCallback {
    final DeliveryAddress activity;
    private String message;

    LoadAddressesCallback(DeliveryAddress activity) {
        this.activity = activity;
    }

    // returns -1 when there is no response, -2 when the server reports a failure
    @Override
    public int dataReturn(Object data, int requestCode) {
        int result = 0;
        if(data == null) {
            result = -1;
        } else {
            Logger.v(DeliveryAddress.TAG, "result = " + data.toString());
            JSONObject json = JSON.parseObject(data.toString());
            // A missing "state" is read as false, so the reply is treated as a failure.
            if(json.getBooleanValue("state")) {
                JSONArray addresses = json.getJSONArray("addresses");
                if(addresses != null && addresses.size() > 0) {
                    for(int i = 0; i < addresses.size(); ++i) {
                        AddressInfo address = new AddressInfo();
                        JSONObject item = addresses.getJSONObject(i);
                        address.setId(item.getIntValue("id"));
                        address.setAddress(item.getString("address"));
                        // Items are appended to the existing list, not to a new one. addressList
                        // must therefore already be non-null, and any entries it holds stay ahead
                        // of the loaded ones.
                        this.activity.addressList.add(address);
                    }
                }
            } else {
                // The toast text is the server's msg and may be null.
                this.message = json.getString("msg");
                result = -2;
            }
        }

        return result;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        if(resultCode == -1) {
            ToastUtil.show(this.activity.context, R.string.network_exception);
        }

        if(resultCode == -2) {
            ToastUtil.show(this.activity.context, this.message);
        }

        // A successful load shows no toast, unlike the add and delete callbacks. It only binds the
        // list.
        if(resultCode == 0) {
            DeliveryAddressAdapter adapter = new DeliveryAddressAdapter(this.activity.context, this.activity.addressList);
            this.activity.listView.setAdapter(adapter);
        }
    }
}
