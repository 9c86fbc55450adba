/*
 * Builds the star-rating filter list from maps, each with a "star" entry giving the rating. A
 * positive rating is shown as a number of stars, and zero or below is shown as no limit. The row
 * matching the selectedStar given at construction gets the selected icon, and every other row gets
 * the unselected one. It reuses the goods-category row layout.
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

public class StarFilterAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, Integer>> items;
	private LayoutInflater inflater;
	private int selectedStar;
	
	public StarFilterAdapter(Context context, List<Map<String, Integer>> data, int selectedStar) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = data;
		this.selectedStar = selectedStar;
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
		Map<String, Integer> item = items.get(position);
		StarFilterHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_category_list_view_item, null);
						
			holder = new StarFilterHolder();
			holder.text = (TextView) convertView.findViewById(R.id.tv_goods_category_item_text);
			holder.state = (ImageView) convertView.findViewById(R.id.iv_goods_category_item_state);
			
			convertView.setTag(holder);
		} else {
			holder = (StarFilterHolder) convertView.getTag();
		}
		
		// Unboxes the Integer, so a map with no "star" key throws NullPointerException here.
		int star = item.get("star");
		if(star > 0) {
			holder.text.setText(item.get("star") + "星");
		} else{
			holder.text.setText("不限");
		}
		
		// For example, with selectedStar 0 the 0 row shows "不限" with the select icon, while a 3
		// row shows "3星" with the unselect icon. Both icons are set explicitly so a recycled row
		// never keeps a stale mark.
		if(star == selectedStar) {
			holder.state.setImageResource(R.drawable.select);
		} else {
			holder.state.setImageResource(R.drawable.unselect);
		}
		
		return convertView;
	}
	
	private class StarFilterHolder {
		TextView text;
		ImageView state;
	}

}
