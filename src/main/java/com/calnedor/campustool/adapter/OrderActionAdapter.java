/*
 * Lists orders with a status button per row and sends confirm or cancel requests for the row the
 * user picks. getView chooses the button's role from the order's type text: three statuses get a
 * grey, inert button, the cancel status opens CancelOrderClickListener's dialog, and anything else
 * confirms at once through ConfirmOrderClickListener. Those listeners store the row in the
 * package-visible position field before calling confirmOrder or cancelOrder, which read it to
 * build the request. ConfirmOrderCallback then reads context, orders, position and progressDialog
 * directly to close the dialog and update the list. The context must be a FragmentActivity, since
 * both request methods cast it to show the loading dialog.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.FreeOrder;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.e.FlagNotifier;
import com.telribex.net.DensityUtils;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

import java.util.List;

public class OrderActionAdapter extends BaseAdapter {
	String TAG = OrderActionAdapter.class.getSimpleName();
	Context context;
	List<FreeOrder> orders;
	private LayoutInflater inflater;
	/**
	 * A single drawable, reconfigured on every getView call and set as the background of each
	 * row's type view.
	 */
	private GradientDrawable background;
	private ForegroundColorSpan priceSpan;
	private RequestTask request;
	/**
	 * Created on the first request and reused; ConfirmOrderCallback dismisses it when a reply
	 * arrives.
	 */
	LoadingDialog progressDialog;
	/**
	 * Row picked by the latest click. It is written by the click listeners and read when a request
	 * is built and again when its reply is handled.
	 */
	int position;
	/**
	 * Created lazily by ConfirmOrderCallback on a successful confirm, then kept for later
	 * confirms.
	 */
	FlagNotifier flagNotifier;

	@SuppressWarnings("deprecation")
	public OrderActionAdapter(Context context, List<FreeOrder> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(this.context);
		background = new GradientDrawable();
		priceSpan = new ForegroundColorSpan(this.context.getResources()
				.getColor(R.color.orange_title));
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Logger.v(TAG, "getview");
		FreeOrder order = orders.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_list_view_item, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_time);
			holder.place = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_place);
			holder.thing = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_thing);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_money);
			holder.type = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_type);
			holder.payType = (TextView) convertView
					.findViewById(R.id.tv_pay_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText(order.getTime());
		holder.place.setText(order.getPlace());
		holder.thing.setText(order.getThing());

		SpannableString spanString = new SpannableString(order.getMoney());
		// Colours from the fourth character to the end; for a 6-character string, indexes 3 to 5
		// are coloured. setSpan throws if the text is shorter than three characters.
		spanString.setSpan(priceSpan, 3, spanString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.money.setText(spanString);

		background.setCornerRadius(DensityUtils.dp2pxFloat(context, 5));
		background.setColor(context.getResources().getColor(
				R.color.transparent));

		// These three statuses need no action, so the button is drawn grey.
		if (order.getType().equals("已完成")
				|| order.getType().equals("拒收")
				|| order.getType().equals("待接单")) {
			background.setStroke(DensityUtils.dp2pxInt(context, 1),
					Color.parseColor("#736A6A"));
			holder.type.setTextColor(Color.parseColor("#736A6A"));
			holder.type.setWidth(DensityUtils.dp2pxInt(context, 70));
			// Clears any listener a recycled view carried from an earlier row, so tapping an inert
			// status does nothing.
			holder.type.setOnClickListener(null);
		} else if (order.getType().equals("取消订单")) {
			background.setStroke(DensityUtils.dp2pxInt(context, 1), context
					.getResources().getColor(R.color.orange_title));
			holder.type.setTextColor(context.getResources().getColor(
					R.color.orange_title));
			// The listener captures this row's position and copies it into the adapter only on
			// click.
			holder.type.setOnClickListener(new CancelOrderClickListener(this,
					position));
		} else {
			background.setStroke(DensityUtils.dp2pxInt(context, 1), context
					.getResources().getColor(R.color.orange_title));
			holder.type.setTextColor(context.getResources().getColor(
					R.color.orange_title));
			holder.type.setOnClickListener(new ConfirmOrderClickListener(this,
					position));
		}
		// setBackground exists from API 16; older devices take the deprecated
		// setBackgroundDrawable, which is why the NewApi and deprecation warnings are suppressed.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			holder.type.setBackground(background);
		} else {
			holder.type.setBackgroundDrawable(background);
		}
		holder.type.setText(order.getType());
		// Pay type 1 shows the cash label and 2 the Alipay label; other values leave the text
		// unchanged.
		if (order.getPayType() == 1) {
			holder.payType.setText(R.string.pay_method_cash);
		} else if (order.getPayType() == 2) {
			holder.payType.setText(R.string.pay_method_alipay);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView time;
		TextView place;
		TextView thing;
		TextView money;
		TextView type;
		TextView payType;
	}

	/**
	 * 异步确认订单
	 */
	final void confirmOrder() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog();
		}
		// Throws ClassCastException if the context is not a FragmentActivity.
		progressDialog.show(
				((FragmentActivity) context).getSupportFragmentManager(),
				"process");
		request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.receipt);
		request.setParams(new String[] { "UserId", "Token", "id", "OrderId" });
		// The id parameter is the one-based row number, so position 0 sends "1"; OrderId comes
		// from the order at that row.
		request.setValues(new String[] {
				String.valueOf(CampusToolApplication.userId),
				CampusToolApplication.token, String.valueOf(position + 1),
				orders.get(position).getOrderId() });
		Logger.v(TAG,
				"UserId=" + String.valueOf(CampusToolApplication.userId));
		Logger.v(TAG, "id=" + String.valueOf(position + 1));
		Logger.v(TAG, "OrderId=" + orders.get(position).getOrderId());
		request.setRequestCode(0);
		// On reported success, the callback removes the row at position.
		request.setResultCallBack(new ConfirmOrderCallback(this));
		request.requestService(2);
	}

	/**
	 * 异步取消订单
	 */
	final void cancelOrder() {
		// Same setup as confirmOrder. The reply goes to OrderActionCancelCallback, which reads
		// position again when it runs.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(
				((FragmentActivity) context).getSupportFragmentManager(),
				"process");
		RequestTask requestCancelOrder = new RequestTask();
		requestCancelOrder.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.cancelOrder);
		requestCancelOrder.setParams(new String[] { "UserId", "Token",
				"OrderId" });
		requestCancelOrder.setValues(new String[] {
				String.valueOf(CampusToolApplication.userId),
				CampusToolApplication.token, orders.get(position).getOrderId() });
		Logger.v(TAG,
				"UserId=" + String.valueOf(CampusToolApplication.userId));
		Logger.v(TAG, "OrderId=" + orders.get(position).getOrderId());
		requestCancelOrder.setRequestCode(0);
		requestCancelOrder.setResultCallBack(new OrderActionCancelCallback(this));
		requestCancelOrder.requestService(2);
	}

}
