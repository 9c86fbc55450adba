/*
 * Shows a drop-down list of star filters and reports the tapped choice to a StarSelectListener.
 * create builds the list, its adapter and the PopupWindow. It must run before show, isShowing or
 * dismiss, which use popup directly. StarItemClickListener reads the chosen entry from starList,
 * and PopupDismissClickListener closes the popup on taps around the list.
 */
package com.calnedor.campustool.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.StarFilterAdapter;
import com.telribex.net.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarFilterPopup {
	private static final String TAG = StarFilterPopup.class.getSimpleName();
	PopupWindow popup;
	/**
	 * Rebuilt by each create, so its order matches the adapter that the item listener indexes
	 * into.
	 */
	List<Map<String, Integer>> starList = new ArrayList<Map<String, Integer>>();
	StarSelectListener itemClickListener;
	private Context context;
	private int categoryType;

	/**
	 * StarItemClickListener passes the tapped position, the "star" value and null. Position 0
	 * gives (0, -1, null) and position 3 gives (3, 3, null).
	 */
	public interface StarSelectListener {
		public void itemClick(int starNum, int type, String select);
	}

	public StarFilterPopup(Context context, int categoryType) {
		this.context = context;
		this.categoryType = categoryType;
	}

	public void create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.goods_category_popup, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_goods_category);
		StarFilterAdapter adapter = new StarFilterAdapter(context, buildStarList(), categoryType);
		listView.setAdapter(adapter);

		view.setOnClickListener(new PopupDismissClickListener(this));

		listView.setOnItemClickListener(new StarItemClickListener(this));

		// The popup fills the screen, so the root view catches taps around the list. Focusable and
		// outside-touchable let it take focus and receive touches beyond its content.
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
	}

	/**
	 * Builds six entries in tap order: -1 first, then 1 to 5, so each position from 1 to 5 equals
	 * its star value.
	 */
	private List<Map<String, Integer>> buildStarList() {
		starList = new ArrayList<Map<String, Integer>>();
		Map<String, Integer> mapAll = new HashMap<String, Integer>();
		mapAll.put("star", -1);
		starList.add(mapAll);
		Map<String, Integer> map1 = new HashMap<String, Integer>();
		map1.put("star", 1);
		starList.add(map1);
		Map<String, Integer> map2 = new HashMap<String, Integer>();
		map2.put("star", 2);
		starList.add(map2);
		Map<String, Integer> map3 = new HashMap<String, Integer>();
		map3.put("star", 3);
		starList.add(map3);
		Map<String, Integer> map4 = new HashMap<String, Integer>();
		map4.put("star", 4);
		starList.add(map4);
		Map<String, Integer> map5 = new HashMap<String, Integer>();
		map5.put("star", 5);
		starList.add(map5);
		return starList;
	}

	public void show(View trigger) {
		Logger.v(TAG, "show");
		popup.showAsDropDown(trigger);
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public void dismiss() {
		popup.dismiss();
	}

	public void setItemClickListener(StarSelectListener listener) {
		this.itemClickListener = listener;
	}
}
