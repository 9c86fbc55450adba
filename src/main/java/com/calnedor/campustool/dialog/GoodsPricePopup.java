/*
 * Lets the user pick a price filter in a full-screen drop-down popup. It holds a low and a high
 * price field, a confirm button and a list of two sort options. A value of -1 stands for an empty
 * field, both when create prefills the fields and when getLowPrice and getHighPrice read them
 * back. PriceConfirmListener reads both fields, rejects a high price below the low one, and
 * reports the pair to the listener. create must run before show, isShowing, dismiss or either
 * price getter, since they use the window and fields it builds.
 */
package com.calnedor.campustool.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.GoodsCategoryAdapter;
import com.telribex.net.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsPricePopup {
	private static final String TAG = GoodsPricePopup.class
			.getSimpleName();
	private EditText lowPriceEdit;
	private EditText highPriceEdit;
	private TextView confirmButton;
	PopupWindow popupWindow;
	PriceSelectListener itemClickListener;
	Context context;
	/**
	 * The prices given at construction and then the last confirmed ones, with -1 for none;
	 * PriceConfirmListener overwrites both on each confirm.
	 */
	int lowPrice;
	int highPrice;
	/**
	 * Passed to the list adapter and echoed back to the listener on confirm.
	 */
	int viewType;
	/**
	 * Replaced by buildSortOptions on each create; each map holds a "type" of "1" or "2" and the
	 * text shown for it.
	 */
	List<Map<String, String>> sortOptions = new ArrayList<Map<String, String>>();

	public GoodsPricePopup(Context context, int lowPrice, int highPrice,
			int viewType) {
		this.context = context;
		this.lowPrice = lowPrice;
		this.highPrice = highPrice;
		this.viewType = viewType;
	}

	public void create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindowView = inflater.inflate(
				R.layout.goods_price_popup, null);
		ListView listView = (ListView) popupWindowView
				.findViewById(R.id.lv_goods_category);
		confirmButton = (TextView) popupWindowView
				.findViewById(R.id.tv_confirm);
		confirmButton.setOnClickListener(new PriceConfirmListener(this));
		lowPriceEdit = (EditText) popupWindowView
				.findViewById(R.id.et_low_price);
		// -1 leaves the field empty, e.g. low -1 and high 50 fills only the high field with "50".
		if (lowPrice != -1)
			lowPriceEdit.setText("" + lowPrice);
		highPriceEdit = (EditText) popupWindowView
				.findViewById(R.id.et_high_price);
		if (highPrice != -1)
			highPriceEdit.setText("" + highPrice);
		// The list shows the two sort options, not categories.
		listView.setAdapter(new GoodsCategoryAdapter(context,
				buildSortOptions(), viewType));

		popupWindowView.setOnClickListener(new PricePopupDismissListener(this));
		listView.setOnItemClickListener(new CustomPriceItemClickListener(this));
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		popupWindow.setOutsideTouchable(true);
	}

	private List<Map<String, String>> buildSortOptions() {
		// A new list is made on each call, so repeated creates do not add the options twice.
		sortOptions = new ArrayList<Map<String, String>>();
		Map<String, String> sortOption1 = new HashMap<String, String>();
		sortOption1.put("type", "1");
		sortOption1.put("text", context.getString(R.string.low_to_high));
		sortOptions.add(sortOption1);
		Map<String, String> sortOption2 = new HashMap<String, String>();
		sortOption2.put("type", "2");
		sortOption2.put("text", context.getString(R.string.high_to_low));
		sortOptions.add(sortOption2);
		return sortOptions;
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

	public void setItemClickListener(PriceSelectListener priceSelectListener) {
		this.itemClickListener = priceSelectListener;
	}

	/**
	 * An empty field gives -1 and any other text is parsed as an int, e.g. "" gives -1 and "30"
	 * gives 30.
	 */
	public int getLowPrice() {
		return TextUtils.isEmpty(lowPriceEdit.getText().toString()) ? -1
				: Integer.valueOf(lowPriceEdit.getText().toString());
	}

	public int getHighPrice() {
		return TextUtils.isEmpty(highPriceEdit.getText().toString()) ? -1
				: Integer.valueOf(highPriceEdit.getText().toString());
	}

	public interface PriceSelectListener {
		public void itemClick(int type, int lowPrice, int highPrice,
				int viewType);
	}

}
