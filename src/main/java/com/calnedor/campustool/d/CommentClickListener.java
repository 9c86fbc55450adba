/*
 * Opens OrderCommentDialog for one FreeOrder, handing the order over as the serializable argument
 * "morderBean".
 */
package com.calnedor.campustool.d;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calnedor.campustool.bean.FreeOrder;
import com.calnedor.campustool.dialog.OrderCommentDialog;

/**
 * 评价按钮监听: 打开该订单的评价对话框
 */
public class CommentClickListener implements View.OnClickListener {
	final Context context;
	final FreeOrder order;

	public CommentClickListener(Context context, FreeOrder order) {
		this.context = context;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putSerializable("morderBean", order);
		OrderCommentDialog dialog = new OrderCommentDialog();
		dialog.setArguments(args);
		// The cast requires the context to be a FragmentActivity, because the dialog is shown
		// through its support fragment manager.
		dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "comment");
	}
}
