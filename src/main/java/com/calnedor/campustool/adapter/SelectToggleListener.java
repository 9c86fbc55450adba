/*
 * Toggles a cart row's selected flag when its select icon is tapped. It swaps the icon and calls
 * selected or unselected on the cart listener with the row position.
 */
package com.calnedor.campustool.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.CartItem;

class SelectToggleListener implements android.view.View.OnClickListener {
    final ShoppingCartAdapter adapter;
    final CartItem goods;
    final int position;

    SelectToggleListener(ShoppingCartAdapter shoppingCartAdapter, CartItem cartItem, int index)
    {
        adapter = shoppingCartAdapter;
        goods = cartItem;
        position = index;
    }

    @Override
    public void onClick(View v) {

        // getView sets this listener on holder.selectIcon, so the clicked view is that ImageView.
        ImageView selectIcon = (ImageView) v;
        
        if (goods.isSelected()) {
            selectIcon.setImageResource(R.drawable.unselect);
            // 记录状态
            goods.setSelected(false);
            // The listener may be unset; the flag and the icon change either way.
            if (adapter.selectListener != null)
                adapter.selectListener.unselected(position);
        }
        else {
            selectIcon.setImageResource(R.drawable.select);
            goods.setSelected(true);
            if (adapter.selectListener != null)
                adapter.selectListener.selected(position);
        }
    }
}
