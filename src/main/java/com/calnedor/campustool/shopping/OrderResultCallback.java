package com.calnedor.campustool.shopping;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.consume.Orders;
import com.calnedor.campustool.consume.ToBePaidOrderFragment;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;
import com.telribex.net.ToastUtil;

/**
 * Handles order submission: 0 for success, -1 for no data, -2 when the server refuses with a
 * message. The loading dialog is dismissed in every case.
 */
class OrderResultCallback implements RequestTask.ResultCallback {
		
		private String message;

		final Shopping shopping;

		OrderResultCallback(Shopping shopping) {
			this.shopping = shopping;
		}

		@Override
		public void taskCompleted(int result, int requestCode) {
			// 取消加载
			if (shopping.progressDialog != null && shopping.progressDialog.isShowing()) {
				shopping.progressDialog.dismiss();
				// Carried out now: while the dialog is still in the fragment manager, opening the
				// orders tab for the first time takes it for the tab's <fragment> (both have id 0).
				shopping.getFragmentManager().executePendingTransactions();
			}
			if (result == -1) {
				// 显示网络错误
				ToastUtil.show(shopping.context, R.string.network_exception);
			}
			if (result == -2) {
				// 显示错误信息
				ToastUtil.show(shopping.context, message);
			}
			//下单成功
			if (result == 0) {
				// On success the cart is reloaded and tab 1 is shown. The context must be a
				// MainActivity, or the cast throws.
				ToastUtil.show(shopping.context, "下单成功，需要完成支付才能接单（货到付款或者支付宝）");
				//刷新购物车
				shopping.requestGoods();
				//显示待付款订单
				((MainActivity) shopping.context).setCurrentTab(1);
				// If Orders has no instance yet, the static selectedTab makes it open on tab 1
				// when created.
				if(Orders.getInstance() != null){
					Orders.getInstance().setCurrentTab(1);
					if(ToBePaidOrderFragment.getInstance() != null) {
						//刷新待付款界面
						ToBePaidOrderFragment.getInstance().refreshData();
					}
				} else {
					//Tab项改变
					Orders.selectedTab = 1;
				}
			}
		}

		@Override
		public int dataReturn(Object data, int requestCode) {
			int result = 0; // 默认成功
			if (data == null) {
				result = -1; // 网络错误
			} else {
				Logger.v(Shopping.TAG, "result = " + data.toString()); // 打印请求返回结果
				JSONObject obj = JSON.parseObject(data.toString());
				if (obj.getBooleanValue("state") == true) {
					message = obj.getString("msg");
				} else {
					result = -2; // 错误信息
					message = obj.getString("msg");
				}
			}
			return result;
		}
	}
