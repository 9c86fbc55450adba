/*
 * Lists orders in the same row layout as the action list, but every row's status button opens
 * comments through CommentClickListener and the pay-type line is hidden. Rows are recycled through
 * a ViewHolder in the view tag. One shared GradientDrawable is reconfigured on each bind and used
 * as every status button's background, always with an orange stroke.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.FreeOrder;
import com.calnedor.campustool.d.CommentClickListener;
import com.telribex.net.DensityUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	
	private Context context;
	private List<FreeOrder> orders;
	private LayoutInflater inflater;
	private GradientDrawable background;
	private ForegroundColorSpan priceSpan;
	
	/**
	 * The given list is held as is, so the adapter reflects later changes to it once notified.
	 */
	public OrderListAdapter(Context context, List<FreeOrder> orders){
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(this.context);
		background = new GradientDrawable();  
		priceSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.orange_title));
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
		FreeOrder order = orders.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.order_list_view_item, null);
			holder = new ViewHolder();
			holder.time = (TextView)convertView.findViewById(R.id.tv_order_lv_item_time);
			holder.place = (TextView)convertView.findViewById(R.id.tv_order_lv_item_place);
			holder.thing = (TextView)convertView.findViewById(R.id.tv_order_lv_item_thing);
			holder.money = (TextView)convertView.findViewById(R.id.tv_order_lv_item_money);
			holder.type = (TextView)convertView.findViewById(R.id.tv_order_lv_item_type);
			holder.payType = (TextView) convertView.findViewById(R.id.tv_pay_type);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText(order.getTime());
		holder.place.setText(order.getPlace());
		holder.thing.setText(order.getThing());
		// Hidden on every bind, so the pay-type text set further down is never visible.
		holder.payType.setVisibility(View.GONE);
		
		SpannableString spanString = new SpannableString(order.getMoney());
		// Colours from the fourth character to the end, as in OrderActionAdapter; money text
		// shorter than three characters makes setSpan throw.
		spanString.setSpan(priceSpan, 3, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.money.setText(spanString);
		
		background.setCornerRadius(DensityUtils.dp2pxFloat(context, 5));
		background.setColor(context.getResources().getColor(R.color.transparent));
		// A 1dp stroke width converted to pixels; unlike the action list, the colour does not
		// depend on the order type.
		background.setStroke(DensityUtils.dp2pxInt(context, 1f), context.getResources().getColor(R.color.orange_title));
		holder.type.setTextColor(context.getResources().getColor(R.color.orange_title));
		// setBackground is API 16 and later; older versions use setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			holder.type.setBackground(background);
		}else{
			holder.type.setBackgroundDrawable(background);
		}
		holder.type.setText(order.getType());
		// Each bind attaches a fresh listener holding the order object itself rather than its
		// position.
		holder.type.setOnClickListener(new CommentClickListener(context, orders.get(position)));
		holder.type.setText(order.getType());
		if(order.getPayType() == 1){
			holder.payType.setText(R.string.pay_method_cash);
		}else if(order.getPayType() == 2){
			holder.payType.setText(R.string.pay_method_alipay);
		}
		return convertView;
	}
	
	private static class ViewHolder{
		TextView time;
		TextView place;
		TextView thing;
		TextView money;
		TextView type;
		TextView payType;
	}
	
}
