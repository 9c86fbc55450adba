/*
 * Turns the selected cart items into one order per merchant and passes them as JSON to the address
 * screen. Each selected item becomes a detail with its id and count. The detail goes into the
 * order whose merchant id matches, or into a new order for that merchant. With nothing selected
 * the user gets a toast and no navigation. Request code 300 is the one Shopping.onActivityResult
 * waits for before asking for a delivery time.
 */
package com.calnedor.campustool.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.CartItem;
import com.calnedor.campustool.bean.MerchantOrders;
import com.calnedor.campustool.bean.MerchantOrders.MerchantOrder;
import com.calnedor.campustool.bean.MerchantOrders.MerchantOrder.OrderDetail;
import com.calnedor.campustool.personal.DeliveryAddress;
import com.telribex.net.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class OrderClickListener implements View.OnClickListener {
	final Shopping shopping;

	OrderClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public void onClick(View v) {
		//获取已选中的商品
		MerchantOrders merchantOrders = new MerchantOrders();
		List<MerchantOrder> orders = new ArrayList<MerchantOrders.MerchantOrder>();
		merchantOrders.setOrders(orders);
		for (int i = 0; i < shopping.goods.size(); ++i) {
			CartItem cartItem = shopping.goods.get(i); 
			if(cartItem.isSelected()) { //添加已选中的商品
				boolean hasMerchant = false;
				// Grouping example: selected A and C from merchant 7 and B from merchant 9 give
				// two orders, 7 with [A, C] and 9 with [B], in first-seen order.
				for (MerchantOrder merchantOrder : merchantOrders.getOrders()) {
					if(merchantOrder.getMerchantId() == cartItem.getMerchantId()){
						// MerchantOrder and OrderDetail are inner classes, so new instances are
						// bound to their enclosing objects with outer.new.
						OrderDetail orderDetail = merchantOrder.new OrderDetail();
						orderDetail.setId(cartItem.getId());
						orderDetail.setCount(cartItem.getCount());
						merchantOrder.getDetail().add(orderDetail);
						hasMerchant = true;
					}
				}
				if(!hasMerchant) {
					MerchantOrder merchantOrder = merchantOrders.new MerchantOrder();
					merchantOrder.setMerchantId(cartItem.getMerchantId());
					List<OrderDetail> detailList = new ArrayList<MerchantOrder.OrderDetail>();
					OrderDetail orderDetail = merchantOrder.new OrderDetail();
					orderDetail.setId(cartItem.getId());
					orderDetail.setCount(cartItem.getCount());
					detailList.add(orderDetail);
					merchantOrder.setDetail(detailList);
					orders.add(merchantOrder);
				}
			}
		}
		// An empty list here means no item was selected.
		if(merchantOrders.getOrders() == null || merchantOrders.getOrders().size() == 0){
			ToastUtil.show(shopping.context, "您没有选择商品");
		} else {
		//选择已填写的地址或添加新的地址
			Bundle bundle = new Bundle();
			// TimeConfirmListener later reads a string under this same "orders" key from the
			// address screen's result extras.
			bundle.putString("orders", JSON.toJSONString(merchantOrders));
			Intent intent = new Intent();
			intent.setClass(shopping.context, DeliveryAddress.class);
			intent.putExtras(bundle);
			ToastUtil.show(shopping.context, R.string.select_address_first);
			shopping.startActivityForResult(intent, 300);
		}
	}
}
