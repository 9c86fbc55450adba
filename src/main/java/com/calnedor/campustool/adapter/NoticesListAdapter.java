/*
 * Shows a list of Notice items, each with a date, title and content, reusing row views through a
 * ViewHolder kept in the view tag.
 */
package com.calnedor.campustool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.Notice;

import java.util.List;

public class NoticesListAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * The caller's list is held directly, so getCount and getView read its current contents on
	 * each call.
	 */
	private List<Notice> notices;
	private LayoutInflater inflater;
	
	public NoticesListAdapter(Context context, List<Notice> notices){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Notice notice = notices.get(position);
		if(convertView == null){
			// Inflated with a null parent, so the layout params on the row's root element are not
			// applied by a parent here.
			convertView = inflater.inflate(R.layout.notices_list_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.date.setText(notice.getDate());
		holder.title.setText(notice.getTitle());
		// Content is parsed as HTML, so markup in it is rendered as styling rather than shown as
		// text.
		holder.content.setText(Html.fromHtml(notice.getContent()));
		return convertView;
	}
	
	private class ViewHolder{
		TextView date;
		TextView title;
		TextView content;
	}

}
