/*
 * Dialog button handler that starts payment for the order held in goods.debitInfo: it shows a new
 * loading dialog and sends a PayRequest with the user id, token and the order's amounts.
 */
package com.calnedor.campustool.homepage;

import android.content.DialogInterface;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.request.PayRequest;

class ConfirmPayListener implements DialogInterface.OnClickListener {

	final Goods goods;

	ConfirmPayListener(Goods goods) {

		this.goods = goods;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		new LoadingDialog().show(goods.getSupportFragmentManager(),
				"process");
		PayRequest pay = new PayRequest(goods);
		// The last argument is goods.pageSize, which the two payment-option listeners set to 1 or
		// 2.
		pay.pay(String.valueOf(CampusToolApplication.userId),
				CampusToolApplication.token, goods.debitInfo.getOrderId(),
				goods.debitInfo.getTotalPrice(), goods.debitInfo.getDebitValue(),
				goods.debitInfo.getDebitCash(), goods.debitInfo.getThingName(),
				goods.pageSize);
	}
}
