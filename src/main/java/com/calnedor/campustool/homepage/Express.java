/*
 * A screen whose list holds one fixed entry, shown with the platform's one-line item layout. Item
 * clicks and the title's back click go to separate listener classes that receive this activity.
 */
package com.calnedor.campustool.homepage;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.telribex.title.WFYTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Express extends BaseActivity {

	Context context;

	private WFYTitle title;

	private ListView functionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express);
		context = this;
		initViews();
		initListeners();
	}

	private void initViews() {
		functionList = (ListView) findViewById(R.id.lv_express_function);
		// The "text" key from each map is bound to android.R.id.text1, so each map in
		// buildFunctions fills one row.
		functionList.setAdapter(new SimpleAdapter(context, buildFunctions(),
				android.R.layout.simple_list_item_1,
				new String[] { "text" },
				new int[] { android.R.id.text1 }));
		title = (WFYTitle) findViewById(R.id.wfy_title_express);
	}
	
	/**
	 * Returns a single-row list. A further row needs another map with the same "text" key.
	 */
	private List<Map<String, String>> buildFunctions() {
		List<Map<String, String>> functions = new ArrayList<Map<String, String>>();
		Map<String, String> function = new HashMap<String, String>();
		function.put("text", "我要寄件");
		functions.add(function);
		return functions;
	}

	private void initListeners() {
		functionList.setOnItemClickListener(new ExpressItemClickListener(this));
		title.setOnLeftClickListener(new ExpressBackListener(this));
	}

}
