/*
 * Positive-button handler of the cart delete dialog; it starts the server-side delete for the
 * position recorded by DeleteClickListener.
 */
package com.calnedor.campustool.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener{
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener)
    {
        listener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 删除对应的购物车内容
        listener.adapter.deleteGoods(listener.position);
    }
}
