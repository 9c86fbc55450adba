/*
 * Shows goods categories fetched from the server for one category id in a full-screen drop-down
 * popup. create must run before show, isShowing or dismiss. It builds the window, binds a
 * root-view click that closes it and a row click that reports the chosen category, and then starts
 * the load. CategoryResultCallback fills the shared categories list and sets the adapter when the
 * reply arrives, so the list can be empty while the popup is already showing.
 */
package com.calnedor.campustool.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.bean.IdNamePair;
import com.telribex.net.Logger;
import com.telribex.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryPopup {
	static final String TAG = GoodsCategoryPopup.class.getSimpleName();
	ProgressBar progressBar;
	ListView listView;
	PopupWindow popupWindow;
	CategorySelectListener itemClickListener;
	Context context;
	/**
	 * Passed unchanged to the list adapter once categories arrive.
	 */
	int viewType;
	/**
	 * Shared state: CategoryResultCallback appends to this list, and CategoryItemClickListener
	 * reads it by row position.
	 */
	List<IdNamePair> categories = new ArrayList<IdNamePair>();
	private int categoryId;

	public GoodsCategoryPopup(Context context, int categoryId, int viewType) {
		this.context = context;
		this.categoryId = categoryId;
		this.viewType = viewType;
	}

	public void create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindowView = inflater.inflate(
				R.layout.goods_category_popup, null);
		listView = (ListView) popupWindowView
				.findViewById(R.id.lv_goods_category);
		popupWindowView.setOnClickListener(new CategoryPopupDismissListener(this));
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus, a background and outside touch are set together so that touching outside the
		// popup dismisses it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		popupWindow.setOutsideTouchable(true);
		progressBar = (ProgressBar) popupWindowView
				.findViewById(R.id.pb_goods_category);
		// Loading starts as soon as the window is built, before show is called.
		loadCategories();
	}

	private void loadCategories() {
		// The spinner is shown before the request; CategoryResultCallback hides it whatever the
		// outcome.
		progressBar.setVisibility(View.VISIBLE);
		RequestTask request = new RequestTask();
		request.setUrl(ApiEndpoints.baseUrl + ApiEndpoints.goodsCategory);
		request.setParams(new String[] { "id" });
		// The category id given to the constructor is the only parameter sent.
		request.setValues(new String[] { String.valueOf(categoryId) });
		request.setRequestCode(0);
		request.setResultCallBack(new CategoryResultCallback(this));
		request.requestService(2);
	}

	public void show(View view) {
		Logger.v(TAG, "show");
		popupWindow.showAsDropDown(view);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void setItemClickListener(CategorySelectListener categorySelectListener) {
		this.itemClickListener = categorySelectListener;
	}

	public interface CategorySelectListener {
		public void itemClick(int position, int categoryId, String categoryName);
	}

}
