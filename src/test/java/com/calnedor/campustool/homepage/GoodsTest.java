/*
 * Tests the goods list of 校园便利店 against the server's own GoodsList answers. serverNames asks for
 * page 1, 30 items, with the same filters the UI sets, so any difference in the shown names is a
 * difference in the app's request or paging. The segment bar opens a popup for price, category and
 * stars, and each choice reloads from page 1 on top of the filters already chosen. A load more
 * that fails must request the same page again once the server is back.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.held;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.bean.ApiEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends HomeFlow {
	private static List<String> names(Goods goods) {
		return column(goods.listView, R.id.tv_goods_list_view_item_name);
	}

	/** The names the server lists on page 1 of 校园便利店's goods with these filters. */
	private List<String> serverNames(String... filters) {
		// Parameters go as alternating keys and values. Extra filters are added in the same pairs
		// after the fixed MerchantId, PageNo and PageSize.
		List<String> call = new ArrayList<>(Arrays.asList("MerchantId", "1", "PageNo", "1", "PageSize", "30"));
		call.addAll(Arrays.asList(filters));
		List<String> names = new ArrayList<>();
		for (Object g : server.call("Client/GoodsList", call.toArray(new String[0])).getJSONArray("goods")) {
			names.add(((JSONObject) g).getString("name"));
		}
		return names;
	}

	/** Taps segment `i` of the filter bar; the popup it opens. */
	private static View segment(Goods goods, int i) {
		((ViewGroup) goods.findViewById(R.id.wfy_setgment_goods)).getChildAt(2 * i).performClick();
		// The segment's popup is taken as the most recent popup the application shadow saw.
		return latestPopup().getContentView();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void pick(Goods goods, View popup, int row) {
		ListView list = (ListView) popup.findViewById(R.id.lv_goods_category);
		// The row tap runs inside held; loaded then waits for the goods list to reload.
		held(() -> tapRow(list, row));
		loaded(goods);
	}

	@Test
	public void goodsPageAndASearchFindsThemByName() {
		Goods goods = goods(merchants(home(), 1), "校园便利店");
		// Before any paging the list must match the server's page 1 exactly, in its order.
		assertEquals(serverNames(), names(goods));
		// No shown description may contain a '<' character.
		for (String description : column(goods.listView, R.id.tv_goods_list_view_item_description)) {
			assertFalse(description, description.contains("<"));
		}
		pull(goods.refreshLayout, true);
		// One pull up adds the second page: 36 names in all.
		assertEquals(36, names(goods).size());
		pull(goods.refreshLayout, true);
		// A further pull up finds nothing more, gives the all-loaded toast and keeps 36.
		assertEquals("已加载全部", toast());
		assertEquals(36, names(goods).size());

		type(goods, R.id.et_search, "可乐");
		tap(goods.findViewById(R.id.tv_search));
		loaded(goods);
		// The 可乐 search must return 6 goods, each named with that prefix.
		assertEquals(6, names(goods).size());
		for (String name : names(goods)) {
			assertTrue(name, name.startsWith("可乐"));
		}
	}

	@Test
	public void eachFilterReloadsFromPageOneAndAnUpsideDownRangeIsRefused() {
		Goods goods = goods(merchants(home(), 1), "校园便利店");
		pull(goods.refreshLayout, true);
		assertEquals(36, names(goods).size());

		View price = segment(goods, 0);
		((EditText) price.findViewById(R.id.et_low_price)).setText("20");
		((EditText) price.findViewById(R.id.et_high_price)).setText("10");
		price.findViewById(R.id.tv_confirm).performClick();
		// A low price above the high price is refused with a toast, and the popup stays open for a
		// fix.
		assertEquals("最高价不能低于最低价", toast());
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		((EditText) price.findViewById(R.id.et_low_price)).setText("5");
		// The expected names are fetched before the pick, with the same filters the popup will
		// apply, sort option 1 included.
		List<String> expected = serverNames("type", "2", "LowestPrice", "5", "HighestPrice", "10");
		pick(goods, price, 1); // 从高到低
		assertEquals(expected, names(goods));
		// More than one and fewer than 30 matches keep the order check meaningful and on a single
		// page.
		assertTrue(expected.size() > 1 && expected.size() < 30);

		View categories = segment(goods, 1);
		// The category popup fills its list after a load, so the test waits for the adapter.
		TestSupport.waitFor(() -> ((ListView) categories.findViewById(R.id.lv_goods_category)).getAdapter() != null);
		ListView list = (ListView) categories.findViewById(R.id.lv_goods_category);
		assertEquals(Arrays.asList("不限", "饮料", "零食", "方便食品"),
				column(list, R.id.tv_goods_category_item_text));
		// Each later filter adds to the earlier ones; the category choice keeps the price range
		// and the sort.
		List<String> snacks = serverNames("type", "2", "LowestPrice", "5", "HighestPrice", "10", "Category", "2");
		pick(goods, categories, 2);
		assertEquals(snacks, names(goods));

		List<String> fiveStars = serverNames("type", "2", "LowestPrice", "5", "HighestPrice", "10", "Category", "2",
				"StarRate", "5");
		// Row 5 of the star popup adds StarRate 5 to all earlier filters.
		pick(goods, segment(goods, 2), 5); // 5星
		assertEquals(fiveStars, names(goods));
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() {
		Goods goods = goods(merchants(home(), 1), "校园便利店");
		// Stopping the server makes the next pull up fail with the network toast.
		server.stop();
		pull(goods.refreshLayout, true);
		assertEquals("网络异常，请检查网络连接", toast());
		// The server restarts on the same port the app's baseUrl points to.
		server.start(URI.create(ApiEndpoints.baseUrl).getPort());
		pull(goods.refreshLayout, true);
		// 36 names means the retry asked for page 2 again, not a page beyond it.
		assertEquals(36, names(goods).size());
	}
}
