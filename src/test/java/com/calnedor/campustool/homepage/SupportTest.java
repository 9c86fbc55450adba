/*
 * Checks the help list opened from home menu cell 5: rows show a title and a summary, a row opens
 * its page in SupportDetail's web view, and pulling up past the only page or down to reload keeps
 * the same three rows.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.menu;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.titlePart;
import static com.calnedor.campustool.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends HomeFlow {
	private static SupportList openList() {
		menu(startOnTab(0), 5);
		SupportList list = next(SupportList.class);
		TestSupport.waitFor(() -> list.listView.getAdapter() != null);
		return list;
	}

	@Test
	public void aRowOpensItsPageInTheWebView() {
		SupportList list = openList();
		assertEquals("[如何下单, 成长值怎么用, 快递代取说明]", column(list.listView, R.id.tv_support_list_view_title).toString());
		assertEquals("支付时可用成长值抵扣现金。",
				column(list.listView, R.id.tv_support_list_view_summary).get(1).trim());

		// Position 3 reaches the third row, so the list holds one header before its rows.
		tapRow(list.listView, 3);
		SupportDetail detail = next(SupportDetail.class);
		assertNotNull(titlePart(detail.findViewById(R.id.wfy_title_support_detail), "快递代取说明"));
		// The page is loaded as HTML data with a base URL, so the shadow's last such load is
		// polled before its data is checked.
		TestSupport.waitFor(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.startsWith("<h3>快递代取</h3>"));
	}

	@Test
	public void pullingPastTheLastPageKeepsTheRowsAndPullingDownReloadsThem() {
		SupportList list = openList();
		pull(list.refreshListView, true);
		assertEquals("已加载全部", toast());
		assertEquals(3, column(list.listView, R.id.tv_support_list_view_title).size());

		pull(list.refreshListView, false);
		assertEquals("[如何下单, 成长值怎么用, 快递代取说明]", column(list.listView, R.id.tv_support_list_view_title).toString());
	}
}
