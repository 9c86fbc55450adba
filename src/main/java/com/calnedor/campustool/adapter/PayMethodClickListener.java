/*
 * Opens a payment-method chooser for one order row. The cash and Alipay rows get
 * PaySelectClickListener and PaymentOptionClickListener, which update the adapter's shared
 * payMethod and the two select icons. The confirm button gets PayConfirmListener built on this
 * listener, which gives it access to the adapter, the order and the holder.
 */
package com.calnedor.campustool.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.Order;

class PayMethodClickListener implements View.OnClickListener {
	final OrderPaidAdapter adapter;
	final Order order;
	final OrderPaidAdapter.ViewHolder holder;

	PayMethodClickListener(OrderPaidAdapter adapter, Order order, OrderPaidAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.order = order;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setTitle(R.string.app_name);
		// A new view is inflated on each click, so icon state from an earlier dialog does not
		// carry over.
		View view = LayoutInflater.from(adapter.context).inflate(R.layout.pay_method_select, null, false);
		LinearLayout llCashPay = (LinearLayout) view.findViewById(R.id.ll_cash_pay);
		LinearLayout llAlipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
		ImageView cashPaySelect = (ImageView) view.findViewById(R.id.iv_cashpay_select);
		ImageView alipaySelect = (ImageView) view.findViewById(R.id.iv_alipay_select);

		// Each dialog starts from cash (1), which its layout shows selected.
		adapter.payMethod = 1;
		llCashPay.setOnClickListener(new PaySelectClickListener(this, cashPaySelect, alipaySelect));
		llAlipay.setOnClickListener(new PaymentOptionClickListener(this, cashPaySelect, alipaySelect));

		builder.setView(view);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.confirm, new PayConfirmListener(this));
		builder.show();
	}
}
