/*
 * Serves as both the button listener and the dialog listener: a view click opens a confirmation
 * dialog whose positive button calls back into this same object, and that click posts the cancel
 * request for the order. OrderCancelCallback handles the reply and the list refresh.
 */
package com.calnedor.campustool.d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.ExpressOrder;
import com.telribex.net.RequestTask;

/**
 * 取消快递订单: 确认后发送取消请求
 */
public class OrderCancelListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final Context context;
	final ExpressOrder order;

	public OrderCancelListener(Context context, ExpressOrder order) {
		this.context = context;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.order_cancel);
		builder.setMessage(R.string.order_cancel_tips);
		builder.setNegativeButton(R.string.colse, null);
		// Passing this routes the confirm press to onClick(DialogInterface, int) below; the close
		// button has no listener and only dismisses the dialog.
		builder.setPositiveButton(R.string.confirm_cancel, this);
		builder.show();
	}

	/**
	 * 确认取消
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestTask request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.cancelExpressOrder);
		// Params and values are matched by position, so userId, token and the order's id must stay
		// in the same order in both arrays.
		request.setParams(new String[] { "userId", "token", "orderId" });
		request.setValues(new String[] { String.valueOf(CampusToolApplication.userId),
				CampusToolApplication.token, order.getOrderId() });
		request.setRequestCode(0);
		request.setResultCallBack(new OrderCancelCallback(context));
		request.requestService(2);
	}
}
