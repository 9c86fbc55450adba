/*
 * Backs the personal-page function list from two resource arrays paired by index: a string array
 * of row labels and a typed array of icon drawables. The constructor copies the drawable IDs into
 * an int array and frees the typed array, so getView reads only cached values.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.R;

public class PersonalFunctionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String[] texts;
	private TypedArray imageArray;
	private int[] imageIds;

	public PersonalFunctionAdapter(Context context) {
		this.context = context;
		this.texts = this.context.getResources().getStringArray(R.array.personal_function_texts);
		this.imageArray = this.context.getResources().obtainTypedArray(R.array.personal_function_imgs);
		this.inflater = LayoutInflater.from(this.context);
		// 加载资源ID
		this.imageIds = new int[this.imageArray.length()];
        for (int i = 0; i < this.imageArray.length(); i++) {
            this.imageIds[i] = this.imageArray.getResourceId(i, -1);
        }
        this.imageArray.recycle();
	}

	@Override
	public int getCount() {
		// The count follows the label array, so the icon array needs at least as many entries, or
		// imageIds[position] throws.
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalFunctionHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.personal_list_view_item, null);
			
			holder = new PersonalFunctionHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_personal_list_view_item);
			holder.label = (TextView) convertView.findViewById(R.id.tv_personal_list_view_item);
			
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder, so both the icon and the label are set again on
			// every bind.
			holder = (PersonalFunctionHolder) convertView.getTag();
		}
		
		holder.icon.setImageResource(imageIds[position]);
		holder.label.setText(texts[position]);
		
		return convertView;
	}

	private static class PersonalFunctionHolder {
		ImageView icon;
		TextView label;
	}
}
