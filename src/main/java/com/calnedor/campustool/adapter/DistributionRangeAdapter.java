/*
 * Lists delivery-range locations, one row per Location showing its name and a select button. Each
 * bind attaches a fresh RangeClickListener holding that row's Location, and the listener calls
 * back into openMerchants to launch the Merchants screen with the location's id. The list is held
 * by reference, so callers change it and then notify the adapter.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.Location;
import com.calnedor.campustool.homepage.Merchants;

import java.util.List;

public class DistributionRangeAdapter extends BaseAdapter {

	private List<Location> items;
	private LayoutInflater inflater;
	private Context context;

	public DistributionRangeAdapter(Context context, List<Location> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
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
		// Uses the row position as the id, so ids follow list order rather than the Location
		// itself.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Location data = items.get(position);

		DistributionRangeHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.distribution_range_list_view_item, null);

			holder = new DistributionRangeHolder();
			holder.location = (TextView) convertView.findViewById(R.id.tv_distribution_range_location);
			holder.select = (TextView) convertView.findViewById(R.id.tv_distribution_range_select);

			convertView.setTag(holder);
		} else {
			holder = (DistributionRangeHolder) convertView.getTag();
		}

		holder.location.setText(data.getLocation());
		// A new listener on every bind ties a recycled row to the Location it now shows, not the
		// one it showed before.
		holder.select.setOnClickListener(new RangeClickListener(this, data));

		return convertView;
	}

	private static class DistributionRangeHolder {
		TextView location;
		TextView select;
	}

	protected void openMerchants(int id) {
		Intent intent = new Intent();
		intent.setClass(context, Merchants.class);
		Bundle bundle = new Bundle();
		// The id travels under the key "range_id"; for example, a Location with id 7 opens
		// Merchants with range_id 7.
		bundle.putInt("range_id", id);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
