/*
 * Shows the user's feedback entries as rows with a date, a subject and a review-state label. The
 * numeric state is mapped to text on each bind, and rows recycle their views through a holder
 * stored in the tag.
 */
package com.calnedor.campustool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.Feedback;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private List<Feedback> items;
	private LayoutInflater inflater;
	private Context context;

	public FeedBackAdapter(Context context, List<Feedback> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = data;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the adapter was built with a null list; an empty list
		// yields no rows.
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
		Feedback item = items.get(position);

		FeedBackHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_back_list_item, null);

			holder = new FeedBackHolder();
			holder.date = (TextView) convertView.findViewById(R.id.tv_feed_back_list_date);
			holder.state = (TextView) convertView.findViewById(R.id.tv_feed_back_list_state);
			holder.subject = (TextView) convertView.findViewById(R.id.tv_feed_back_list_subject);

			convertView.setTag(holder);
		} else {
			holder = (FeedBackHolder) convertView.getTag();
		}

		holder.date.setText(item.getDate());
		holder.subject.setText(item.getSubject());

		// State 1 reads as adopted and 2 as not adopted. Any other value, such as 0, falls to the
		// default, meaning not yet viewed. Every branch sets the text, so a recycled row never
		// keeps its old label.
		switch (item.getState()) {
		case 1:
			holder.state.setText("已采纳");
			break;
		case 2:
			holder.state.setText("未采纳");
			break;
		default:
			holder.state.setText("未查看");
			break;
		}

		return convertView;
	}

	private class FeedBackHolder {
		TextView date;
		TextView subject;
		TextView state;
	}

}
