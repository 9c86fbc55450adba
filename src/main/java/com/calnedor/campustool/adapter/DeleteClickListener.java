/*
 * Handles a tap on a cart row's delete button by asking for confirmation. On the positive button,
 * DeleteConfirmListener calls adapter.deleteGoods with this row's position.
 */
package com.calnedor.campustool.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.calnedor.campustool.R;

class DeleteClickListener implements android.view.View.OnClickListener{
    final ShoppingCartAdapter adapter;
    /**
     * Row index from the getView call that bound this listener.
     */
    final int position;

    DeleteClickListener(ShoppingCartAdapter shoppingCartAdapter, int index)
    {
        adapter = shoppingCartAdapter;
        position = index;
    }

    @Override
    public void onClick(View v)
    {
        // 提醒用户
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(adapter.context);
        builder.setTitle("删除");
        builder.setMessage("确定删除吗？");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(this));
        builder.show();
    }
}
