/*
 * Binds free-purchase offers into list rows, each made of a single FreeGoodsCountDown view that
 * carries the image, countdown, prices, stock count and debit value. Every bind hands that view a
 * FreeGoodsBuyListener holding the adapter, the row's holder and the bean. The listener reads the
 * package-private context field to show toasts and to open the add-to-cart dialog.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.FreeGoodsBean;
import com.calnedor.campustool.views.FreeGoodsCountDown;
import com.telribex.net.Logger;

import java.util.List;

public class FreeGoodsAdapter extends BaseAdapter {

	/**
	 * Left package-private so FreeGoodsBuyListener can reach it.
	 */
	Context context;
	private List<FreeGoodsBean> goods;
	private LayoutInflater inflater;
	private static final String TAG = FreeGoodsAdapter.class.getSimpleName();

	public FreeGoodsAdapter(Context context, List<FreeGoodsBean> goods) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.goods = goods;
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
		FreeGoodsBean bean = goods.get(position);
		FreeGoodsHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.free_goods_list_view_item, null);
			holder = new FreeGoodsHolder();
			holder.countDown = (FreeGoodsCountDown) convertView.findViewById(R.id.hpcd_free_goods_item);
			convertView.setTag(holder);
		} else {
			holder = (FreeGoodsHolder) convertView.getTag();
		}

		// 设置图片
		holder.countDown.setImage(bean.getImg());
		
		// Verbose logs of each row's start, current and end times, tagged with the position, for
		// tracing what the countdown receives.
		Logger.v(TAG, "bean.getStartTime() = " + position + " " + bean.getStartTime());
		Logger.v(TAG, "bean.getCurTime() = " + position + " " + bean.getCurTime());
		Logger.v(TAG, "bean.getEndTime() = " + position + " " + bean.getEndTime());
		
		// 设置倒计时
		holder.countDown.setCountDown(bean.getStartTime(), bean.getCurTime(), bean.getEndTime());

		// 设置价格
		holder.countDown.setPrice(bean.getOriginalPrice(), bean.getCurrentPrice());

		// 设置数量
		holder.countDown.setCount(bean.getCount());

		holder.countDown.setDebitValue(bean.getDebitValue());

		//买免费申购商品
		holder.countDown.setCartListener(new FreeGoodsBuyListener(this, holder, bean));

		return convertView;
	}

	/**
	 * An inner, non-static class, so each holder belongs to an adapter instance. The private
	 * constructor still lets the enclosing adapter create it, while FreeGoodsBuyListener only
	 * receives holders that already exist.
	 */
	class FreeGoodsHolder {
		FreeGoodsCountDown countDown;

		private FreeGoodsHolder() {}
	}

}
