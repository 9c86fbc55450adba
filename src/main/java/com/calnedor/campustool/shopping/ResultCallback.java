/*
 * Receives the cart page responses and applies them to the fragment. dataReturn parses the reply
 * into a new row list and a status: 0 loaded, -1 no data, -2 refused with a server message, 1
 * empty first load or pull-down, 2 empty pull-up. taskCompleted then swaps the rows into goods and
 * shows the view that status calls for. Request codes 0 and 1 replace the list, while 2 appends to
 * it. The adapter and its CartSelectListener are created on the first successful load.
 */
package com.calnedor.campustool.shopping;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.ShoppingCartAdapter;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.CartItem;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ResultCallback implements RequestTask.ResultCallback {
		
		/**
		 * Server message carried from dataReturn to taskCompleted for the -2 toast.
		 */
		private String message;
		/** The rows dataReturn builds off the UI thread, from a copy of goods. */
		private List<CartItem> rows;
		
		final Shopping shopping;

		ResultCallback(Shopping shopping) {
			this.shopping = shopping;
		}

		@Override
		public void taskCompleted(int result, int requestCode) {
			// The adapter's list changes only here, on the UI thread.
			if (rows != null) {
				shopping.goods.clear();
				shopping.goods.addAll(rows);
				// Cleared so a later result that builds no rows, such as a failed request, does
				// not apply this list again.
				rows = null;
			}
			// 取消上拉或者下拉
			if (shopping.listView != null && shopping.listView.isRefreshing()) {
				shopping.listView.onRefreshComplete();
			}
			if (result == -1) {
				// 显示网络错误
				ToastUtil.show(shopping.context, R.string.network_exception);
			}
			if (result == -2) {
				// 显示错误信息
				ToastUtil.show(shopping.context, message);
			}
			if (result == 1) {
				// 显示没有商品
				shopping.showNoGoods();
				// goods was just emptied, so an adapter built earlier is told.
				if (shopping.adapter != null) {
					shopping.adapter.notifyDataSetChanged();
				}
			}
			if (result == 2) {
				// 显示已加载全部
				ToastUtil.show(shopping.context, "已加载全部");
			}
			if (result == 0) {
				Logger.v(Shopping.TAG, "result == 0");
				shopping.showGoodsList();
				// After a pull-up, older rows may still be selected while showGoodsList has just
				// reset the total to 0.00, so every item is deselected to match.
				if(requestCode == 2){
					//上拉时重置选中状态
					for (CartItem cartItem : shopping.goods) {
						cartItem.setSelected(false);
					}
				}
				if (shopping.adapter == null) {
					shopping.adapter = new ShoppingCartAdapter(shopping.context,
							shopping.goods);
					//添加商品选中改变的监听
					shopping.adapter.setSelectListener(
							new CartSelectListener(this));
					shopping.actualListView.setAdapter(shopping.adapter);
				} else {
					shopping.adapter.notifyDataSetChanged();
				}
				//重绘界面
				shopping.rootView.invalidate();
			}
		}

		@Override
		public int dataReturn(Object data, int requestCode) {
			int result = 0; // 默认成功
			if (data == null) {
				shopping.rollbackPage(requestCode);
				result = -1; // 网络错误
			} else {
				Logger.v(Shopping.TAG, "result = " + data.toString()); // 打印请求返回结果
				JSONObject obj = JSON.parseObject(data.toString());
				if (obj.getBooleanValue("state") == true) {
					// Built from a copy so goods is not touched here; for example, 20 rows plus a
					// pull-up page of 15 gives 35.
					rows = new ArrayList<CartItem>(shopping.goods);
					if (requestCode == 1 || requestCode == 0) { //下拉或初次加载需要清空数据
						rows.clear();
					}
					JSONArray array = obj.getJSONArray("goods");
					if(array != null && array.size() > 0){
						for(int i = 0; i < array.size(); ++i){
							CartItem item = new CartItem();
							JSONObject object = array.getJSONObject(i);
							item.setId(object.getIntValue("id"));
							item.setImg(ApiEndpoints.hostUrl + object.getString("img"));
							item.setName(object.getString("name"));
							item.setPrice(object.getFloatValue("price"));
							item.setCount(object.getIntValue("count"));
							item.setMerchantId(object.getIntValue("merchantId"));
							item.setSelected(false);
							rows.add(item);
						}
					} else {
						// An empty pull-up page means the end was reached, so the page number goes
						// back, for example 3 to 2.
						if (requestCode == 2) {
							shopping.rollbackPage(requestCode); // 回退页数
							result = 2; // 没有更多商品
						} else {
							result = 1; // 没有商品
						}
					}
				} else {
					shopping.rollbackPage(requestCode); // 回退页数
					result = -2; // 错误信息
					message = obj.getString("msg");
				}
			}
			return result;
		}
	}
