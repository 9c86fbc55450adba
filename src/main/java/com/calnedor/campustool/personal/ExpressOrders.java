/*
 * Shows two order tabs on a ViewPager whose pages come from TabPagerAdapter. Page changes and
 * clicks on each tab go to separate listeners. Each listener gets this activity and can reach the
 * package-visible pager and the two indicator views.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.TabPagerAdapter;

public class ExpressOrders extends BaseActivity {

	ViewPager orderPager;
	View rushOrdersIndicator;
	View completeIndicator;
	private LinearLayout rushOrdersTab;
	private LinearLayout completeTab;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.express_orders);

		initViews();

		bindListeners();
	}

	/**
	 * The views must be found here, before bindListeners attaches listeners to them.
	 */
	private void initViews() {
		orderPager = (ViewPager) findViewById(R.id.vp_order);

		// set adapter
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		// The adapter gets the support fragment manager, which matches the support ViewPager.
		orderPager.setAdapter(adapter);

		rushOrdersIndicator = findViewById(R.id.v_rush_orders);
		completeIndicator = findViewById(R.id.v_complete);
		rushOrdersTab = (LinearLayout) findViewById(R.id.ll_rush_orders);
		completeTab = (LinearLayout) findViewById(R.id.ll_complete);		
	}
	
	private void bindListeners() {
		orderPager.setOnPageChangeListener(new ExpressOrdersPageListener(this));
		rushOrdersTab.setOnClickListener(new ExpressOrdersFirstTabListener(this));
		completeTab.setOnClickListener(new ExpressOrdersSecondTabListener(this));
	}
}
