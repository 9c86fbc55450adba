/*
 * Backs a list of delivery addresses. Each row shows only the AddressInfo's address text in a
 * single TextView, and rows are recycled through a holder kept in the row's tag.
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
import com.calnedor.campustool.bean.AddressInfo;

import java.util.List;

public class DeliveryAddressAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<AddressInfo> addresses;

	public DeliveryAddressAdapter(Context context, List<AddressInfo> addresses) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// The list is held by reference, not copied, so the caller's changes appear after
		// notifyDataSetChanged.
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressInfo addr = addresses.get(position);
		DeliveryAddressHolder holder;
		
		// Only a new row is inflated and has its TextView looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.delivery_address_list_view_item, null);
			
			holder = new DeliveryAddressHolder();
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_delivery_address);
			
			convertView.setTag(holder);
		} else {
			holder = (DeliveryAddressHolder) convertView.getTag();
		}
		
		holder.addressText.setText(addr.getAddress());
		
		return convertView;
	}

	/**
	 * Caches the row's TextView so findViewById runs once per inflated row.
	 */
	private static class DeliveryAddressHolder {
		TextView addressText;
	}
}
