/*
 * Lists product reviews with the reviewer's avatar, name, date, text and star rating. One
 * ImageLoaderHelper, created with the context in the constructor, loads every avatar. Rows reuse
 * their views through a holder kept in the tag.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.GoodsReview;
import com.telribex.net.ImageLoaderHelper;

import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter {

	private List<GoodsReview> items;
	private ImageLoaderHelper imageLoader;
	private LayoutInflater inflater;
	private Context context;

	public GoodsCommentAdapter(Context context, List<GoodsReview> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = list;
		imageLoader = new ImageLoaderHelper(context);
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
		// Read first so the binding below uses the review at this position, whether the view is
		// new or recycled.
		GoodsReview commentBean = items.get(position);
		GoodsCommentHolder holder;

		// Inflates and caches the five child views only for new rows; recycled rows take the else
		// branch and read the holder back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_detail_comment_list_view_item, null);
			holder = new GoodsCommentHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_goods_detail_list_view_item);
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_detail_list_view_name);
			holder.date = (TextView) convertView.findViewById(R.id.tv_goods_detail_list_view_date);
			holder.content = (TextView) convertView.findViewById(R.id.tv_goods_detail_list_view_content);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rb_goods_detail_list_view_star);
			convertView.setTag(holder);
		} else {
			holder = (GoodsCommentHolder) convertView.getTag();
		}

		imageLoader.displayImage(commentBean.getImg(), holder.avatar, R.drawable.user_header);
		holder.name.setText(commentBean.getName());
		holder.date.setText(commentBean.getDate());
		holder.content.setText(commentBean.getContent());
		// The star count and the rating are both set to the review's score, so the bar's length
		// varies per review and is always fully filled. For example, star 3 gives numStars 3 and
		// rating 3.0, which draws three filled stars.
		holder.rating.setNumStars(commentBean.getStar());
		holder.rating.setRating(commentBean.getStar());

		return convertView;
	}

	private static class GoodsCommentHolder {
		ImageView avatar;
		TextView name;
		TextView date;
		TextView content;
		RatingBar rating;
	}

}
