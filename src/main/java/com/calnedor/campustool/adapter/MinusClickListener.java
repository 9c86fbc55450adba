/*
 * Lowers a cart row's count by one and never below 1. It then redraws the row total, saves the new
 * count on the CartItem and, if the item is selected, calls countChange on the cart listener.
 */
package com.calnedor.campustool.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.CartItem;

class MinusClickListener implements android.view.View.OnClickListener {
    final ShoppingCartAdapter adapter;
    final ShoppingCartAdapter.CartItemHolder holder;
    final CartItem goods;
    /**
     * Bind-time row index passed to countChange.
     */
    final int position;

    MinusClickListener(ShoppingCartAdapter shoppingCartAdapter, ShoppingCartAdapter.CartItemHolder cartItemHolder, CartItem cartItem, int index)
    {
        adapter = shoppingCartAdapter;
        holder = cartItemHolder;
        goods = cartItem;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // The count is read from the label, not from the CartItem, so the label must hold an int.
        // At 1 the tap changes nothing, while 3 becomes 2.
        String count = holder.countText.getText().toString();
        // 数量不能小于1
        if (Integer.valueOf(count) > 1) {
            if (TextUtils.isEmpty(count))
                holder.countText.setText("1");
            else
                holder.countText.setText("" + (Integer.valueOf(count) - 1));
            // 修改文本
            holder.totalText.setText(adapter.context.getResources().getString(R.string.rmb) +
                    String.format("%.2f", Float.valueOf(holder.countText.getText().toString()) * goods.getPrice()));
            // The stored count is set from the text just written, keeping label and item in step.
            // The total shows two decimals, e.g. 2 at 3.5 gives 7.00.
            goods.setCount(Integer.valueOf(holder.countText.getText().toString()));
            // 若对应条目已选中则通知变更
            if (goods.isSelected() && adapter.selectListener != null)
                adapter.selectListener.countChange(position);
        }
    }
}
