/*
 * Launches MainActivity and checks its bottom tab bar. There must be four tabs with the expected
 * labels and the first tab selected at start. Tapping the last tab must move the selected colour
 * and icon to it while the first tab reverts. iconOf and textOf find a tab indicator's icon and
 * label by id.
 */
package com.calnedor.campustool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static int iconOf(View tab) {
		ImageView icon = (ImageView) tab.findViewById(R.id.wfy_iv_bottom_tab);
		// Robolectric's drawable shadow records the resource a drawable was loaded from, so the
		// check compares R.drawable ids rather than images.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private static TextView textOf(View tab) {
		return (TextView) tab.findViewById(R.id.wfy_tv_bottom_tab);
	}

	@Test
	public void startShowsFourTabsAndATapMovesTheSelection() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		assertEquals(4, tabs.getTabCount());
		String[] names = { "首页", "订单", "购物车", "我的" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], textOf(tabs.getChildTabViewAt(i)).getText().toString());
		}
		int selected = activity.getResources().getColor(R.color.orange_title);
		View home = tabs.getChildTabViewAt(0);
		View personal = tabs.getChildTabViewAt(3);
		assertEquals(selected, textOf(home).getCurrentTextColor());
		assertEquals(R.drawable.bottom_tab_1_sel, iconOf(home));

		// performClick on the indicator view goes through the tab's own click handling, as a
		// user's tap would.
		personal.performClick();

		assertEquals(selected, textOf(personal).getCurrentTextColor());
		assertEquals(R.drawable.bottom_tab_4_sel, iconOf(personal));
		// Unselected labels use the black colour resource, and the icon switches to its _unsel
		// variant.
		assertEquals(activity.getResources().getColor(R.color.black), textOf(home).getCurrentTextColor());
		assertEquals(R.drawable.bottom_tab_1_unsel, iconOf(home));
	}
}
