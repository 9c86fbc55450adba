/*
 * Renders parcel orders as list rows with the order number, sender and recipient details,
 * logistics company, remark and time. A single status chosen at construction decides every row's
 * action button. Status 1 shows a cancel-order button wired to an OrderCancelListener for that
 * order, and any other value shows a completed label. Rows reuse their inflated views through a
 * holder cached in the view's tag.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ExpressOrder;
import com.calnedor.campustool.d.OrderCancelListener;

import java.util.List;

public class ExpressOrderAdapter extends BaseAdapter {

	private List<ExpressOrder> items;
	private LayoutInflater inflater;
	/**
	 * Fixed for the life of the adapter; only 1 enables cancelling, and every other value is
	 * treated as finished.
	 */
	private int status = 1;
	private Context context;

	public ExpressOrderAdapter(Context context, List<ExpressOrder> data, int status) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = data;
		this.status = status;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressOrder data = items.get(position);

		ExpressOrderHolder holder;
		// On a view's first use, inflate it and look up every child once, storing them in the
		// holder tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.express_order_list_view_item, null);

			holder = new ExpressOrderHolder();
			holder.orderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
			holder.fromInfo = (TextView) convertView.findViewById(R.id.tv_from_info);
			holder.fromAddress = (TextView) convertView.findViewById(R.id.tv_from_address);
			holder.toInfo = (TextView) convertView.findViewById(R.id.tv_to_info);
			holder.toAddress = (TextView) convertView.findViewById(R.id.tv_to_address);
			holder.company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
			holder.time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.rushButton = (TextView) convertView.findViewById(R.id.tv_rush_orders_immediately);

			convertView.setTag(holder);
		} else {
			holder = (ExpressOrderHolder) convertView.getTag();
		}

		holder.orderNumber.setText("订单号：" + data.getOrderId());
		// Name and phone share one line, separated by three spaces, after the sender label.
		holder.fromInfo.setText("寄件人：" + data.getFromName() + "   " + data.getFromPhone());
		holder.fromAddress.setText(data.getFromAddress());
		holder.toInfo.setText("收件人：" + data.getToName() + "   " + data.getToPhone());
		holder.toAddress.setText(data.getToAddress());
		holder.company.setText("物流公司：" + data.getCompany());
		holder.remark.setText(data.getRemark());
		holder.time.setText(data.getTime());

		// Because status never changes after construction, every row takes the same branch, so a
		// recycled view never switches between cancel and completed modes.
		if (status == 1) {
			holder.rushButton.setText("取消订单");
			holder.rushButton.setOnClickListener(new OrderCancelListener(context, data));
		} else {
			holder.rushButton.setText("已完结");
		}

		return convertView;
	}

	private static class ExpressOrderHolder {
		TextView orderNumber;
		TextView time;
		TextView fromInfo;
		TextView fromAddress;
		TextView toInfo;
		TextView toAddress;
		TextView company;
		TextView remark;
		TextView rushButton;
	}

}
