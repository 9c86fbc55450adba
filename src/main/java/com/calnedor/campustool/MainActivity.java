/*
 * Main screen built on WFYBottomTabActivity with four bottom tabs, followed by an update check.
 */
package com.calnedor.campustool;

import android.os.Bundle;

import com.calnedor.campustool.util.UpdateChecker;
import com.telribex.bottomtabhost.WFYBottomTabActivity;

/**
 * 主页面: 首页、订单、购物车、我的 四个底部tab
 */
public class MainActivity extends WFYBottomTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// WFYBottomTabActivity reads all of these in its onCreate.
		setTargetContext(this);
		setTabText(getResources().getStringArray(R.array.bottom_tab_text),
				getResources().getColor(R.color.black), getResources().getColor(R.color.orange_title));
		// The first row holds the unselected image names and the second the selected ones, both in
		// the same tab order as the tab texts.
		setTabImg(new String[][] {
				{ "bottom_tab_1_unsel", "bottom_tab_2_unsel", "bottom_tab_3_unsel", "bottom_tab_4_unsel" },
				{ "bottom_tab_1_sel", "bottom_tab_2_sel", "bottom_tab_3_sel", "bottom_tab_4_sel" } });
		// Each content name pairs by index with the tab text and images at the same position.
		setContent(new String[] { "fm_1", "fm_2", "fm_3", "fm_4" });
		super.onCreate(savedInstanceState);
		// Runs only after super.onCreate has built the tabs.
		UpdateChecker.check(this, false);
	}
}
