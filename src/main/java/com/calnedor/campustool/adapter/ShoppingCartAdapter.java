/*
 * Shows cart items and wires each row's select icon, minus, plus, count label and delete button to
 * small listener classes. Those listeners change the CartItem and the row views directly, then
 * report through the OnCartChangeListener set by setSelectListener. Deleting goes through
 * deleteGoods, which shows a loading dialog and posts the request; DeleteCartCallback then removes
 * the item and notifies the listener.
 */
package com.calnedor.campustool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.CartItem;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.telribex.net.ImageLoaderHelper;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
	protected static final String TAG = ShoppingCartAdapter.class.getSimpleName();
	
	/**
	 * Package-private so that row listeners and callbacks can reach it; deleteGoods requires it to
	 * be a FragmentActivity.
	 */
	Context context;
	/**
	 * Shared by reference with the caller; DeleteCartCallback removes items from it.
	 */
	List<CartItem> goodsList;
	
	private LayoutInflater inflater;
	
	private ImageLoaderHelper imageLoader;
	
	private int currentPosition = 0;
	
	/**
	 * Created lazily by deleteGoods and reused afterwards; DeleteCartCallback dismisses it.
	 */
	LoadingDialog loadingDialog;
	
	/**
	 * May stay null; each use is null-checked.
	 */
	OnCartChangeListener selectListener;
	
	public ShoppingCartAdapter(Context context, List<CartItem> goods) {
		this.context = context;
		this.goodsList = goods;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = new ImageLoaderHelper(context);
	}
	
	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectListener(OnCartChangeListener selectListener) {
		this.selectListener = selectListener;
	}
 	
	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 购物车中的数据
		final CartItem goods = goodsList.get(position);
		
		final CartItemHolder holder;
		currentPosition = position;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shopping_cart_list_view_item, null);
			
			holder = new CartItemHolder();
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_list_view_select);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_list_view_img);
			holder.nameAndPriceText = (TextView) convertView.findViewById(R.id.tv_shopping_cart_list_view_name_price);
			holder.minusButton = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_list_view_minus);
			holder.plusButton = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_list_view_plus);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_shopping_cart_list_view_count);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_list_view_delete);
			holder.totalText = (TextView) convertView.findViewById(R.id.tv_shopping_cart_list_view_total);
			
			convertView.setTag(holder);
		} else {
			holder = (CartItemHolder) convertView.getTag();
		}
		
		// Every bind resets all views from the CartItem, because a recycled row still shows the
		// previous item's values.
		imageLoader.displayImage(goods.getImg(), holder.goodsImage);
		holder.selectIcon.setImageResource(goods.isSelected() ? R.drawable.select : R.drawable.unselect);
		holder.nameAndPriceText.setText(goods.getName() + "  " +
				context.getResources().getString(R.string.rmb) + goods.getPrice());
		holder.countText.setText("" + goods.getCount());
		// The row total is count times unit price, e.g. 3 at 2.5 shows 7.50, after the rmb string.
		holder.totalText.setText(context.getResources().getString(R.string.rmb) + String.format("%.2f", goods.getCount() * goods.getPrice()));
		
		// New listeners are made on every bind so they capture this item, holder and position
		// rather than those of the row's earlier item.
		holder.selectIcon.setOnClickListener(new SelectToggleListener(this, goods, position));
		holder.minusButton.setOnClickListener(new MinusClickListener(this, holder, goods, position));
		holder.plusButton.setOnClickListener(new PlusClickListener(this, holder, goods, position));
		holder.countText.setOnClickListener(new CountInputClickListener(this, holder, goods, position));
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		
		return convertView;
	}
	
	/**
	 * countChange fires after a selected item's count changes and after a delete. selected and
	 * unselected follow the select toggle, and allDelete fires once a delete leaves the list
	 * empty.
	 */
	public interface OnCartChangeListener {
		public void countChange(int position);
		public void selected(int position);
		public void unselected(int position);
		public void allDelete();
	}
	
	/**
	 * Row views looked up once per inflated row and kept in its tag.
	 */
	static class CartItemHolder {
		ImageView selectIcon;
		ImageView goodsImage;
		TextView nameAndPriceText;
		ImageView minusButton;
		ImageView plusButton;
		TextView countText;
		ImageView deleteButton;
		TextView totalText;
	}
	
	/**
	 * Called by DeleteConfirmListener with a row index, which must still be valid in goodsList
	 * because the item id is read from that position.
	 */
	final void deleteGoods(int position) {
		// 显示加载对话框
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "process");
		
		RequestTask task = new RequestTask();
		
		task.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.deleteShoppingCart);
		// Parameter names pair by index with the values set below.
		task.setParams(new String[] { "userId", "token", "id" });
		task.setValues(new String[] { String.valueOf(CampusToolApplication.userId),
				CampusToolApplication.token, String.valueOf(goodsList.get(position).getId()) });
		
		Logger.v(TAG, "userid = " + String.valueOf(CampusToolApplication.userId));
		Logger.v(TAG, "id = " + String.valueOf(goodsList.get(position).getId()));
		
		task.setRequestCode(0);
		
		// The callback keeps the same position so that it removes this row once the server
		// confirms the delete.
		task.setResultCallBack(new DeleteCartCallback(this, position));
		
		task.requestService(2);	
	}
}
