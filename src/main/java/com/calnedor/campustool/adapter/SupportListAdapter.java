/*
 * Lists news items for the support page with an icon, subject, HTML summary and date. Icons load
 * through one ImageLoaderHelper, with each image path appended to ApiEndpoints.hostUrl. Rows
 * recycle their views through a holder in the tag.
 */
package com.calnedor.campustool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.News;
import com.telribex.net.ImageLoaderHelper;

import java.util.List;

public class SupportListAdapter extends BaseAdapter {

	private List<News> items;
	private ImageLoaderHelper imageLoader;
	private LayoutInflater inflater;
	private Context context;

	public SupportListAdapter(Context context, List<News> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		imageLoader = new ImageLoaderHelper(this.context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		News data = items.get(position);

		SupportItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.support_list_view_item, null);

			holder = new SupportItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_support_list_view_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_support_list_view_title);
			holder.summary = (TextView) convertView.findViewById(R.id.tv_support_list_view_summary);
			holder.date = (TextView) convertView.findViewById(R.id.tv_support_list_view_date);

			// Set only when a view is first inflated; recycled views already carry the white
			// background, so reuse need not repeat it.
			convertView.setBackgroundResource(R.color.white);
			convertView.setTag(holder);
		} else {
			holder = (SupportItemHolder) convertView.getTag();
		}

		// The News image field is treated as a path relative to the host. A path such as img/a.png
		// is appended directly, so any separator must already be present in one of the two parts.
		imageLoader.displayImage(ApiEndpoints.hostUrl + data.getImg(), holder.icon);
		holder.title.setText(data.getSubject());
		// Html.fromHtml turns tags in the summary into styled text instead of showing them
		// literally.
		holder.summary.setText(Html.fromHtml(data.getSummary()));
		holder.date.setText(data.getDate());

		return convertView;
	}

	private class SupportItemHolder {
		ImageView icon;
		TextView title;
		TextView summary;
		TextView date;
	}

}
