/*
 * Lists goods categories. Each category is a map with a "text" label and a "type" key. The row
 * whose type equals the type given at construction gets the selected icon, and every other row
 * gets the unselected icon. Rows reuse a holder kept in the view tag.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.R;

import java.util.List;
import java.util.Map;

public class GoodsCategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> items;
	/**
	 * The category type drawn as selected, fixed for the adapter's lifetime.
	 */
	private int selectedType;

	public GoodsCategoryAdapter(Context context, List<Map<String, String>> items, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.selectedType = type;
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
		Map<String, String> item = items.get(position);
		GoodsCategoryHolder holder;
		
		// New rows are inflated with a null parent and cache their two views in a holder stored in
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_category_list_view_item, null);
			
			holder = new GoodsCategoryHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_goods_category_item_text);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_goods_category_item_state);
			
			convertView.setTag(holder);
		} else {
			holder = (GoodsCategoryHolder) convertView.getTag();
		}
		
		holder.nameText.setText(item.get("text"));
		// The match is a string comparison, so "type" must hold plain decimal text: a selected
		// type of 3 matches "3" but not "03".
		if (item.get("type").equals(String.valueOf(selectedType))) {
			holder.stateIcon.setImageResource(R.drawable.select);
		} else {
			holder.stateIcon.setImageResource(R.drawable.unselect);
		}
		
		return convertView;
	}

	private class GoodsCategoryHolder {
		TextView nameText;
		ImageView stateIcon;
	}
}
