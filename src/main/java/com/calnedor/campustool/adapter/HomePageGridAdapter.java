/*
 * Feeds a grid of home-page entries built from two resource arrays, one of labels and one of
 * icons, matched by index. The constructor loads both arrays and copies the icon ids out so the
 * TypedArray can be recycled at once. getView then reuses cell views through a ViewHolder kept in
 * the view tag.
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

public class HomePageGridAdapter extends BaseAdapter {
	
	private String[] texts;
	private LayoutInflater inflater;
	private Context context;
	private TypedArray imgTypedArray;
	private int[] imgResIds;
	
	public HomePageGridAdapter(Context context){
		this.context = context;
		texts = this.context.getResources().getStringArray(R.array.home_page_function_texts);
		imgTypedArray = this.context.getResources().obtainTypedArray(R.array.home_page_function_imgs);
		inflater = LayoutInflater.from(this.context);
		
		//将TypedArray中的资源id复制到int数组，随后回收TypedArray
		imgResIds = new int[imgTypedArray.length()];
		// getResourceId falls back to -1 for an entry that is not a resource reference.
		for(int i = 0; i < imgTypedArray.length(); i++){
			imgResIds[i] = imgTypedArray.getResourceId(i, -1);
		}
		imgTypedArray.recycle();
		
	}
	
	@Override
	public int getCount() {
		// The count comes from the label array alone, so the icon array must be at least as long
		// or indexing imgResIds in getView fails.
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
		ViewHolder holder = null;
		// Inflating happens only for a new cell; a recycled cell brings its holder in the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.home_page_grid_view_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_home_page_grid_view_item);
			holder.title = (TextView)convertView.findViewById(R.id.tv_home_page_grid_view_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.icon.setImageResource(imgResIds[position]);
		holder.title.setText(texts[position]);
		
		return convertView;
	}

	private static class ViewHolder{
		ImageView icon;
		TextView title;
	}
	
}
