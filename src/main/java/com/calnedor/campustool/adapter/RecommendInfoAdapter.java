/*
 * Lists OrderItem entries as two-text rows, reading the item's public name and quantity fields
 * straight into the row's text views. Views are recycled through a holder stored in the tag. The
 * list is kept by reference, so later changes appear after the adapter is notified.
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
import com.calnedor.campustool.bean.OrderItem;

import java.util.List;

public class RecommendInfoAdapter extends BaseAdapter {

	private List<OrderItem> items;
	private LayoutInflater inflater;
	private Context context;

	public RecommendInfoAdapter(Context context, List<OrderItem> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = data;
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
		// Position indexes straight into the list; an index outside it throws
		// IndexOutOfBoundsException.
		OrderItem data = items.get(position);

		RecommendInfoHolder holder;
		// Only fresh views are inflated and searched; recycled views take their holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_info_list_view_item, null);

			holder = new RecommendInfoHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_recommend_list_view_item_name);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_recommend_list_view_item_phone);

			convertView.setTag(holder);
		} else {
			holder = (RecommendInfoHolder) convertView.getTag();
		}

		holder.name.setText(data.name);
		holder.phone.setText(data.quantity);

		return convertView;
	}

	private static class RecommendInfoHolder {
		TextView name;
		TextView phone;
	}

}
