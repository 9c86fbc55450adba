/*
 * When a cart row's count label is tapped, opens a dialog with a numeric text field. The field and
 * this listener's row references are passed to CountConfirmListener, which applies the value when
 * the user confirms.
 */
package com.calnedor.campustool.adapter;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.CartItem;

class CountInputClickListener implements android.view.View.OnClickListener {
    /**
     * Row context captured when ShoppingCartAdapter.getView binds the row, and read later by
     * CountConfirmListener.
     */
    final ShoppingCartAdapter adapter;
    final ShoppingCartAdapter.CartItemHolder holder;
    final CartItem goods;
    final int position;

    CountInputClickListener(ShoppingCartAdapter shoppingCartAdapter, ShoppingCartAdapter.CartItemHolder cartItemHolder, CartItem cartItem, int index)
    {
        adapter = shoppingCartAdapter;
        holder = cartItemHolder;
        goods = cartItem;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // 对话框
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(adapter.context);
        builder.setTitle(R.string.shopping_count);
        
        final EditText text = new EditText(adapter.context);
        // Number input limits the keyboard to digits, but CountConfirmListener still parses the
        // text and defaults to 1.
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        text.setPadding(10, 10, 10, 10);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(text);
        builder.setPositiveButton(R.string.confirm, new CountConfirmListener(this, text));
        builder.show();
    }
}
