/*
 * Shows a list of EventBean entries with an image, name, time and location per row. The list
 * passed in is held rather than copied, so changes to it appear after notifyDataSetChanged. Cells
 * are recycled through a ViewHolder stored in the view tag, and one ImageLoaderHelper made in the
 * constructor loads every row's image.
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
import com.calnedor.campustool.bean.EventBean;
import com.telribex.net.ImageLoaderHelper;

import java.util.List;

public class MerchantsListAdapter extends BaseAdapter {
	
	private Context context;
	private List<EventBean> merchants;
	private LayoutInflater inflater;
	private ImageLoaderHelper imageLoader;
	
	public MerchantsListAdapter(Context context, List<EventBean> merchants){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.merchants = merchants;
		imageLoader = new ImageLoaderHelper(this.context);
	}
	
	@Override
	public int getCount() {
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an entry if the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		EventBean merchant = merchants.get(position);
		if(convertView == null){
			// Inflated without a parent, which is why the InflateParams lint warning is
			// suppressed.
			convertView = inflater.inflate(R.layout.merchants_list_view_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_merchants_list_view_item);
			holder.name = (TextView)convertView.findViewById(R.id.tv_merchants_list_view_item_name);
			holder.time = (TextView)convertView.findViewById(R.id.tv_merchants_list_view_item_time);
			holder.location = (TextView)convertView.findViewById(R.id.tv_merchants_list_view_item_location);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(merchant.getImg(), holder.icon);
		holder.name.setText(merchant.getName());
		
		// Each line is a label string resource followed directly by the bean's value, with no
		// separator added here.
		holder.time.setText(this.context.getResources().getString(R.string.time_colon) + merchant.getTime());
		holder.location.setText(this.context.getResources().getString(R.string.address_colon) + merchant.getLocation());
		return convertView;
	}

	private static class ViewHolder{
		ImageView icon;
		TextView name;
		TextView time;
		TextView location;
	}
}
