/*
 * Handles the reply to the category request for GoodsCategoryPopup. dataReturn fills the popup's
 * shared categories list from the JSON body and returns 0, -2 or -1. taskCompleted reacts to those
 * codes with a toast or a new adapter, and then hides the spinner.
 */
package com.calnedor.campustool.dialog;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.GoodsCategoryPopupAdapter;
import com.calnedor.campustool.bean.IdNamePair;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

class CategoryResultCallback implements RequestTask.ResultCallback {
    private String message;
    final GoodsCategoryPopup popup;

    CategoryResultCallback(GoodsCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void taskCompleted(int resultCode, int requestCode) {
        if (resultCode == -1) {
            ToastUtil
                    .show(popup.context, R.string.network_exception);
        }
        if (resultCode == -2) {
            ToastUtil.show(popup.context, message);
        }
        if (resultCode == 0) {
            // The adapter is built over the same list that dataReturn filled, so rows follow that
            // list's order.
            popup.listView.setAdapter(new GoodsCategoryPopupAdapter(popup.context,
                    popup.categories, popup.viewType));
        }
        // The spinner is hidden for every result code, including codes that no branch above
        // handles.
        popup.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public int dataReturn(Object result, int requestCode) {
        if (result != null) {
            Logger.v(GoodsCategoryPopup.TAG, "result = " + result.toString());
            JSONObject json = JSON.parseObject(result.toString());
            // On success, a fixed entry with id -1 is appended first and the server's categories
            // follow it. The list is appended to and never cleared here.
            if (json.getBooleanValue("state")) {
                IdNamePair category = new IdNamePair();
                category.setId(-1);
                category.setName("不限");
                popup.categories.add(category);
                popup.categories.addAll(JSON.parseArray(
                        json.getString("categories"), IdNamePair.class));
                return 0;
            } else {
                message = json.getString("msg");
                return -2;
            }
        }
        // A null result gives -1.
        return -1;
    }
}
