/*
 * Walks from home to the merchants of range 1 and checks the list's paging and its search by name,
 * reading the names shown in the rows.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.type;
import static org.junit.Assert.assertEquals;

import com.calnedor.campustool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MerchantsTest extends HomeFlow {
	private static List<String> names(Merchants merchants) {
		return column(merchants.listView, R.id.tv_merchants_list_view_item_name);
	}

	/**
	 * Types the keyword, taps search so the reload is held, then waits for the loading dialog to
	 * go before the rows are read.
	 */
	private static void search(Merchants merchants, String keyword) {
		type(merchants, R.id.et_merchant_search, keyword);
		tap(merchants.findViewById(R.id.iv_merchant_search));
		loaded(merchants);
	}

	@Test
	public void aRangeListsItsMerchantsPagesAndSearchesByName() {
		Merchants merchants = merchants(home(), 1);
		assertEquals(Arrays.asList("校园便利店", "鲜果时光", "麦田快餐"), names(merchants));
		// Pulling up with all three merchants loaded finds no further page, so the rows stay as
		// they are.
		pull(merchants.refreshListView, true);
		assertEquals("已加载全部", toast());
		assertEquals(3, names(merchants).size());

		search(merchants, "快餐");
		assertEquals(Arrays.asList("麦田快餐"), names(merchants));
		// a new search starts again from its first page
		assertEquals(1, merchants.pageNo);
		// An empty keyword lists all three merchants again.
		search(merchants, "");
		assertEquals(3, names(merchants).size());
	}
}
