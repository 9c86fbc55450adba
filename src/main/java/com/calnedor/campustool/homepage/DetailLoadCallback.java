/*
 * Loads one goods item's details into a GoodsDetail screen. dataReturn parses the response, keeps
 * the fields in private members and copies them into detail.freeGoods and detail.goodsList, the
 * beans that OrderDialogListener later hands to the add-to-cart dialogs. taskCompleted then ends
 * any refresh and progress dialog and, on state 0, writes the kept fields into the views. Because
 * the private fields are shared between the two calls, taskCompleted shows whatever the last
 * successful dataReturn stored.
 */
package com.calnedor.campustool.homepage;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.ImageBean;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class DetailLoadCallback implements RequestTask.ResultCallback {

    private String errorMessage;
    final GoodsDetail detail;
    private float price;
    private int star;
    private String category;
    private String imgs;
    private String description;
    private String imageUrl;
    private String name;
    private int merchantId;
    private int debitValue;

    DetailLoadCallback(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void taskCompleted(int state, int type) {
        // The refresh spinner and progress dialog are closed before the state is checked, so they
        // end on errors too.
        if (detail.refreshListView.isRefreshing()) {
            detail.refreshListView.onRefreshComplete();
        }
        if (detail.progressDialog != null && detail.progressDialog.isShowing()) {
            detail.progressDialog.dismiss();
        }
        if (state == -1) {
            ToastUtil.show(detail.context, R.string.network_exception);
        }
        if (state == -2) {
            ToastUtil.show(detail.context, errorMessage);
        }
        if (state == 0) {
            // imgs is a comma-separated list of paths; for example "a.jpg,b.jpg" becomes two
            // ImageBeans with hostUrl prefixed and type 5, and the banner is only reset when imgs
            // is non-empty.
            if (!TextUtils.isEmpty(imgs)) {
                String[] imgUrls = imgs.split(",");
                List<ImageBean> imageBeanList = new ArrayList<>();
                for (String img : imgUrls) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setUrl(ApiEndpoints.hostUrl + img);
                    imageBean.setType(5);
                    imageBeanList.add(imageBean);
                }
                detail.banner.setAdapter(imageBeanList);
            }
            // price is a float, so 12 is shown as "12.0" after the currency label.
            detail.priceView.setText(detail.getString(R.string.rmb) + price);
            detail.debitView.setText(detail.getString(R.string.debit_value) + debitValue);
            // The same star count sets both the number of stars and the rating, so a value of 3
            // draws three filled stars out of three.
            detail.ratingBar.setNumStars(star);
            detail.ratingBar.setRating(star);
            // An empty category hides the view but keeps its space, because INVISIBLE is used
            // rather than GONE.
            if (TextUtils.isEmpty(category)) {
                detail.categoryView.setVisibility(View.INVISIBLE);
            } else {
                detail.categoryView.setText(category);
            }
            detail.title.setTitleText(name);
            // description is rendered as HTML markup.
            detail.infoView.setText(Html.fromHtml(description));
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
                imageUrl = resultObject.getString("img");
                price = resultObject.getFloatValue("price");
                star = resultObject.getIntValue("star");
                category = resultObject.getString("category");
                description = resultObject.getString("description");
                name = resultObject.getString("name");
                merchantId = resultObject.getIntValue("merchantId");
                imgs = resultObject.getString("imgs");
                debitValue = resultObject.getIntValue("debitValue");
                // The id comes from the launching extras, not from the response, so both beans
                // carry the id the screen was opened with.
                detail.freeGoods.setId(detail.extras.getInt("id"));
                detail.freeGoods.setCurrentPrice(price);
                detail.freeGoods.setName(name);
                detail.freeGoods.setImg(ApiEndpoints.hostUrl + imageUrl);
                detail.freeGoods.setMerchantId(merchantId);
                detail.freeGoods.setDebitValue(debitValue);
                // category and description go only to goodsList; freeGoods gets the id, price,
                // name, image, merchant and debit value.
                detail.goodsList.setCategory(resultObject.getString("category"));
                detail.goodsList.setDescription(resultObject.getString("description"));
                detail.goodsList.setId(detail.extras.getInt("id"));
                detail.goodsList.setImg(ApiEndpoints.hostUrl + imageUrl);
                detail.goodsList.setName(name);
                detail.goodsList.setPrice(price);
                detail.goodsList.setMerchantId(merchantId);
                detail.goodsList.setDebitValue(debitValue);
            } else {
                errorMessage = resultObject.getString("msg");
                state = -2;
            }
        }
        return state;
    }
}
