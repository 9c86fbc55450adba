/*
 * Shows catalogue goods with an image, name, category, price, description and debit value, each
 * text field prefixed by a label from string resources. A cart icon on every row opens the
 * add-to-cart dialog through GoodsCartListener. That listener reaches this adapter's
 * package-private context to get the fragment manager. Images load through one ImageLoaderHelper
 * built in the constructor, and row views are recycled through a holder in the tag.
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
import com.calnedor.campustool.bean.GoodsListBean;
import com.telribex.net.ImageLoaderHelper;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

	/**
	 * Package-private so GoodsCartListener can read it; it must be a FragmentActivity for that
	 * listener's cast to succeed.
	 */
	Context context;
	private List<GoodsListBean> goods;
	private LayoutInflater inflater;
	private ImageLoaderHelper imageLoader;
	private String label;

	public GoodsListAdapter(Context context, List<GoodsListBean> goods, String label) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.goods = goods;
		this.label = label;
		this.imageLoader = new ImageLoaderHelper(this.context);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsListBean data = goods.get(position);
		GoodsListHolder holder;
		// For a new row only, inflate the layout and look up all seven children once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_list_view_item, null);

			holder = new GoodsListHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_goods_list_view_item);
			holder.cartButton = (ImageView) convertView.findViewById(R.id.iv_goods_list_view_item_cart);
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_list_view_item_name);
			holder.category = (TextView) convertView.findViewById(R.id.tv_goods_list_view_item_category);
			holder.price = (TextView) convertView.findViewById(R.id.tv_goods_list_view_item_price);
			holder.description = (TextView) convertView.findViewById(R.id.tv_goods_list_view_item_description);
			holder.debitValue = (TextView) convertView.findViewById(R.id.tv_debit_value);

			convertView.setTag(holder);
		} else {
			holder = (GoodsListHolder) convertView.getTag();
		}

		imageLoader.displayImage(data.getImg(), holder.image);
		holder.name.setText(data.getName());
		// Each label comes from resources and the value is appended by string concatenation; for
		// example, a price of 12.5 becomes the rmb string followed by 12.5.
		holder.category.setText(context.getResources().getString(R.string.category_colon) + data.getCategory());
		holder.price.setText(context.getResources().getString(R.string.rmb) + data.getPrice());
		holder.description.setText(data.getDescription());
		holder.debitValue.setText(context.getResources().getString(R.string.debit_value) + data.getDebitValue());

		// 购物车按钮的点击事件设置
		holder.cartButton.setOnClickListener(new GoodsCartListener(this, data));

		return convertView;
	}

	private static class GoodsListHolder {
		ImageView image;
		ImageView cartButton;
		TextView name;
		TextView category;
		TextView price;
		TextView description;
		TextView debitValue;
	}

}
