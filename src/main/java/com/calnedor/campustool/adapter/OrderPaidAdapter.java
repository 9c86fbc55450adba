/*
 * Lists paid orders, each row showing time, place, joined goods names, a debit total, the amount
 * due and a grow-value toggle. getView fills a recycled row through a ViewHolder and attaches new
 * PayMethodClickListener, GrowValueToggleListener and CancelOrderListener instances bound to that
 * row's order. The listeners share this adapter's package-private fields, such as payMethod,
 * selectedPosition and loadingDialog. sendOrderRequest posts the order at selectedPosition and
 * hands the reply to CancelOrderCallback.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.Order;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

import java.util.List;

public class OrderPaidAdapter extends BaseAdapter {
	String tag = OrderPaidAdapter.class.getSimpleName();
	Context context;
	List<Order> orders;
	private LayoutInflater inflater;
	
	/**
	 * Index into orders that sendOrderRequest reads, so it must be a valid position before that
	 * call.
	 */
	int selectedPosition;
	int remainingGrowValue = -1;
	/**
	 * PayMethodClickListener resets this to cash on each dialog, and PaySelectClickListener sets
	 * it again.
	 */
	int payMethod = 1;	//1:现金支付
	/**
	 * One span instance serves every row's amount text.
	 */
	ForegroundColorSpan colorSpan;
	Fragment fragment;
	/**
	 * Created on the first sendOrderRequest and reused after that.
	 */
	LoadingDialog loadingDialog;
	
	// 构造函数
	public OrderPaidAdapter(Context context, Fragment fragment, List<Order> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_title));
		this.fragment = fragment;
	}

	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// 省去了重复findViewById的过程，提高了效率
	static class ViewHolder {
		TextView timeText;
		TextView placeText;
		TextView thingText;
		TextView moneyText;
		TextView cancelText;
		TextView payText;
		TextView debitValueText;
		TextView debitCashText;
		ImageView selectImage;

		private ViewHolder() {
		}
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.v(tag, "getview");
		ViewHolder holder;
		Order order = orders.get(position);
		// Only a fresh row inflates the layout and looks up its views. A recycled row gets its
		// holder back from the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_paid_list_view_item,
					null);
			holder = new ViewHolder();
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_time);
			holder.placeText = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_place);
			holder.thingText = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_thing);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_money);
			holder.cancelText = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_cancel);
			holder.payText = (TextView) convertView
					.findViewById(R.id.tv_order_lv_item_pay);
			holder.debitValueText = (TextView) convertView.findViewById(R.id.tv_debit_value);
			holder.debitCashText = (TextView) convertView.findViewById(R.id.tv_debit_cash);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.timeText.setText(order.getTime());
		holder.placeText.setText(order.getPlace());
		StringBuilder thingString = new StringBuilder();
		
		// Sums each item's debit value while joining names with "，". For items "A" and "B" the
		// builder holds "A，B，", and the trailing separator is dropped to give "A，B". No goods
		// gives "" and a total of 0.
		int debitTotal = 0;
		for (int i = 0; i < order.getThing().size(); i++) {
			Order.OrderGoods goods = order.getThing().get(i);
			debitTotal += goods.getDebitValue();
			thingString.append(goods.getGoodsName()+"，");
		}
		holder.thingText.setText(thingString.length() > 0 ? thingString.deleteCharAt(thingString.length()-1).toString() : "");
		
		holder.debitValueText.setText(context.getString(R.string.debit_value) + debitTotal);
		// The amount is money minus debit cash, so 20 and 5 give 15 in the order_money format. The
		// colour span covers index 3 to the end, so the first three characters keep the default
		// colour.
		SpannableString spanOrderMoneyString = new SpannableString(String.format(context.getString(R.string.order_money), (order.getMoney()-order.getDebitCash())));
		spanOrderMoneyString.setSpan(colorSpan, 3, spanOrderMoneyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		holder.moneyText.setText(spanOrderMoneyString); 
		
		// Both branches set the icon and the visibility, because a recycled row may still show the
		// previous order's state.
		if(order.isUserGrowValue()) {
			holder.selectImage.setImageResource(R.drawable.select);
			holder.debitCashText.setVisibility(View.VISIBLE);
			holder.debitCashText.setText("可抵扣：" + "¥" + order.getDebitCash());
		} else {
			holder.selectImage.setImageResource(R.drawable.unselect);
			holder.debitCashText.setVisibility(View.GONE);
		}
		
		// Listeners are replaced on every bind, so a recycled row acts on its current order.
		holder.payText.setOnClickListener(new PayMethodClickListener(this, order, holder));
		holder.selectImage.setOnClickListener(new GrowValueToggleListener(this, order, debitTotal, holder));
		holder.cancelText.setOnClickListener(new CancelOrderListener(this, position));
		
		return convertView;
	}
	
	/**
	 * context must be a FragmentActivity for the cast that shows the loading dialog. The request
	 * carries CampusToolApplication's userId and token with the order id.
	 */
	final void sendOrderRequest() {
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(((FragmentActivity) context)
				.getSupportFragmentManager(), "process");
		
		RequestTask cancelOrderRequest = new RequestTask();
		cancelOrderRequest.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.orderRequest);
		cancelOrderRequest.setParams(new String[]{"UserId","Token","OrderId"});
		cancelOrderRequest.setValues(new String[]{String.valueOf(CampusToolApplication.userId),CampusToolApplication.token,orders.get(selectedPosition).getOrderId()});
		Logger.v(tag, "UserId="+String.valueOf(CampusToolApplication.userId));
		Logger.v(tag, "OrderId="+orders.get(selectedPosition).getOrderId());
		cancelOrderRequest.setRequestCode(0);
		cancelOrderRequest.setResultCallBack(new CancelOrderCallback(this));
		cancelOrderRequest.requestService(2);
		
	}
}
