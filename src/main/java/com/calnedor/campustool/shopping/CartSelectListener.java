/*
 * Keeps the cart's total label and select-all state in step with per-item changes reported by the
 * cart adapter. Each callback rescans the whole goods list and sums price times count over the
 * selected items only, so the result does not depend on which position changed. It reaches the
 * fragment through the ResultCallback that created it.
 */
package com.calnedor.campustool.shopping;

import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.ShoppingCartAdapter;
import com.calnedor.campustool.bean.CartItem;

class CartSelectListener implements ShoppingCartAdapter.OnCartChangeListener {
	
	/**
	 * The ResultCallback that built this listener; only its shopping field is read.
	 */
	final ResultCallback callback;

	CartSelectListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void unselected(int pos) {
		float totalPrice = 0;
		for (int i = 0; i < callback.shopping.goods.size(); ++i) {
			CartItem cartItem = callback.shopping.goods.get(i);
			if(cartItem.isSelected()){ //累加已选中的商品
				float price = cartItem.getPrice();
				totalPrice += price * cartItem.getCount();
			}
		}
		// For example, 2.5 × 2 selected and 4 × 1 unselected give a label ending in "5.00".
		callback.shopping.showTotal(callback.shopping.getString(R.string.total_colon) 
				+ callback.shopping.getString(R.string.rmb) + String.format("%.2f", totalPrice));
		// Any unselect means not every item is selected, so the icon and flag are cleared without
		// counting.
		callback.shopping.ivSelectAll.setImageResource(R.drawable.unselect);
		callback.shopping.allSelected = false;
	}

	@Override
	public void selected(int pos) {
		float totalPrice = 0;
		int selectedCount = 0;
		for (int i = 0; i < callback.shopping.goods.size(); ++i) {
			CartItem cartItem = callback.shopping.goods.get(i);
			if(cartItem.isSelected()){
				float price = cartItem.getPrice();
				totalPrice += price * cartItem.getCount();
				selectedCount++;
			}
		}
		// Select-all turns on only when every item is selected, such as 3 of 3; with 2 of 3 the
		// flag and icon stay as they were.
		if(selectedCount == callback.shopping.goods.size()){
			callback.shopping.allSelected = true;
			callback.shopping.ivSelectAll.setImageResource(R.drawable.select);
		} 
		callback.shopping.showTotal(callback.shopping.getString(R.string.total_colon) 
				+ callback.shopping.getString(R.string.rmb) + String.format("%.2f", totalPrice));
	}

	@Override
	public void countChange(int pos) {
		float totalPrice = 0;
		for (int i = 0; i < callback.shopping.goods.size(); ++i) {
			CartItem cartItem = callback.shopping.goods.get(i);
			if(cartItem.isSelected()){ //累加已选中的商品
				float price = cartItem.getPrice();
				totalPrice += price * cartItem.getCount();
			}
		}
		callback.shopping.showTotal(callback.shopping.getString(R.string.total_colon) 
				+ callback.shopping.getString(R.string.rmb) + String.format("%.2f", totalPrice));
	}
	
	/**
	 * 删除全部商品
	 */
	@Override
	public void allDelete() {
		callback.shopping.showNoGoods();
	}
}
