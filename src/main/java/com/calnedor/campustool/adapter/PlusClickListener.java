/*
 * Raises a cart row's count by one, or sets it to 1 when the label is empty. It then redraws the
 * row total, saves the count on the CartItem and, if the item is selected, calls countChange on
 * the cart listener.
 */
package com.calnedor.campustool.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.CartItem;

class PlusClickListener implements android.view.View.OnClickListener {
    final ShoppingCartAdapter adapter;
    final ShoppingCartAdapter.CartItemHolder holder;
    final CartItem goods;
    /**
     * Bind-time row index passed to countChange.
     */
    final int position;

    PlusClickListener(ShoppingCartAdapter shoppingCartAdapter, ShoppingCartAdapter.CartItemHolder cartItemHolder, CartItem cartItem, int index)
    {
        adapter = shoppingCartAdapter;
        holder = cartItemHolder;
        goods = cartItem;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // Each tap adds one, and the total is recomputed from the new text, e.g. 4 at 1.5 gives
        // 6.00.
        String count = holder.countText.getText().toString();
        // 数量为空时从1开始
        if (TextUtils.isEmpty(count))
            holder.countText.setText("1");
        else
            holder.countText.setText("" + (Integer.valueOf(count) + 1));
        // 修改文本
        holder.totalText.setText(adapter.context.getResources().getString(R.string.rmb) +
                String.format("%.2f", Float.valueOf(holder.countText.getText().toString()) * goods.getPrice()));
        // The stored count is parsed from the label just written, so the CartItem and the label
        // stay equal.
        goods.setCount(Integer.valueOf(holder.countText.getText().toString()));
        // 若对应条目已选中则通知变更
        if (goods.isSelected() && adapter.selectListener != null)
            adapter.selectListener.countChange(position);
    }
}
