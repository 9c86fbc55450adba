/*
 * Handles the server reply to deleting a delivery address, in the same way as the add callback.
 * dataReturn parses the JSON, rebuilds the DeliveryAddress screen's addressList from the returned
 * "addresses" and keeps a toast text in message. taskCompleted closes the loading dialog, shows
 * the text and, on success, rebinds the list view to the rebuilt list. The shared message field
 * carries the text from the first method to the second.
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

import java.util.ArrayList;

class DeleteAddressCallback implements RequestTask.ResultCallback {
    final DeliveryAddress activity;
    private String message;

    DeleteAddressCallback(DeliveryAddress activity) {
        this.activity = activity;
    }

    // returns -1 when there is no response, -2 when the server reports a failure
    @Override
    public int dataReturn(Object data, int requestCode) {
        int result = 0;
        if(data == null) {
            result = -1;
        } else {
            Logger.v(DeliveryAddress.TAG, "add result = " + data.toString());
            JSONObject json = JSON.parseObject(data.toString());
            // A missing "state" reads as false and is treated as a server failure.
            if(json.getBooleanValue("state")) {
                // On success the toast uses the local "deleted" string, not a server message.
                this.message = this.activity.getString(R.string.delete_success);
                JSONArray addresses = json.getJSONArray("addresses");
                AddressInfo address;
                // An empty "addresses" array (the last address deleted) empties the list; only a
                // missing one leaves the current addressList as it is.
                if(addresses != null) {
                    // A new list replaces the old one before it is filled. For example, with two
                    // addresses left after the delete, the list holds exactly those two, and with
                    // none left it is empty.
                    this.activity.addressList = new ArrayList<>();

                    for(int i = 0; i < addresses.size(); ++i) {
                        address = new AddressInfo();
                        JSONObject item = addresses.getJSONObject(i);
                        address.setId(item.getIntValue("id"));
                        address.setAddress(item.getString("address"));
                        this.activity.addressList.add(address);
                    }
                }
            } else {
                // msg may be absent, leaving a null toast text.
                this.message = json.getString("msg");
                result = -2;
            }
        }

        return result;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        // The dialog is closed before any toast, for every code.
        if(this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        if(resultCode == -1) {
            ToastUtil.show(this.activity.context, R.string.network_exception);
        }

        if(resultCode == -2) {
            ToastUtil.show(this.activity.context, this.message);
        }

        if(resultCode == 0) {
            ToastUtil.show(this.activity.context, this.message);
            // The adapter is rebuilt because addressList may be a new object after a successful
            // delete.
            DeliveryAddressAdapter adapter = new DeliveryAddressAdapter(this.activity.context, this.activity.addressList);
            this.activity.listView.setAdapter(adapter);
        }
    }
}
