/*
 * Turns a list of id/name pairs into category rows, reusing inflated rows through a holder stored
 * as each view's tag. The selected id is fixed at construction, so showing a different selection
 * needs a new adapter.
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
import com.calnedor.campustool.bean.IdNamePair;

import java.util.List;

/**
 * List adapter for goods categories. The row whose id equals selectedId gets the selected icon.
 */
public class GoodsCategoryPopupAdapter extends BaseAdapter {
	
	private Context context;
	private List<IdNamePair> items;
	private LayoutInflater inflater;
	/**
	 * Has no setter, so it stays fixed for the adapter's lifetime.
	 */
	private int selectedId;
	
	public GoodsCategoryPopupAdapter(Context context, List<IdNamePair> data, int selectedId) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = data;
		this.selectedId = selectedId;
	}
	
	@Override
	public int getCount() {
		// Assumes a non-null list. The list is held by reference, so later changes to it appear
		// after notifyDataSetChanged.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids do not stay stable when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IdNamePair item = items.get(position);
		GoodsCategoryHolder holder;
		// A null convertView means a fresh row. Otherwise the holder saved in its tag is reused,
		// which avoids calling findViewById on every bind.
		if (convertView == null) {
			// Shares goods_category_list_view_item with StarFilterAdapter, so both adapters rely
			// on the same two view ids.
			convertView = inflater.inflate(R.layout.goods_category_list_view_item, null);
			
			holder = new GoodsCategoryHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_category_item_text);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_goods_category_item_state);
			convertView.setTag(holder);
		} else {
			holder = (GoodsCategoryHolder) convertView.getTag();
		}
		
		holder.name.setText(item.getName());
		
		// Matching is by id, not by position. If no item has an id equal to selectedId, no row is
		// checked.
		if(selectedId == item.getId()) {
			// Both branches set the icon because a recycled row may still show the previous row's
			// state.
			holder.checkIcon.setImageResource(R.drawable.select);
		} else {
			holder.checkIcon.setImageResource(R.drawable.unselect);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the two child views of one row.
	 */
	private class GoodsCategoryHolder {
		TextView name;
		ImageView checkIcon;
	}
}
