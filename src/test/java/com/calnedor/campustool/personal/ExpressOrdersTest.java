/*
 * Tests the parcel order screen opened from row 2 of the personal tab, whose two pages are the
 * active and finished list fragments. The setup takes each fragment's list view through its
 * getInstance singleton and waits for 2 active rows and 1 finished row. receivers reads the
 * recipient column of a list. Cancelling goes through the row button, a confirm dialog and the
 * server, and then both lists reload. The tests also check what a stopped server, a refused
 * session and a refused cancel do to the page.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class ExpressOrdersTest extends PersonalTestBase {

	private ExpressOrders screen;
	private ListView active;
	private ListView finished;

	@Before
	public void open() {
		screen = openRow(2, ExpressOrders.class);
		active = OrderListFragment.getInstance().listView;
		finished = OrderTypeListFragment.getInstance().listView;
		// Both lists load on their own, so the wait covers both before any test begins.
		TestSupport.waitFor(() -> receivers(active).size() == 2 && receivers(finished).size() == 1);
	}

	private static List<String> receivers(ListView list) {
		return column(list, R.id.tv_to_info);
	}

	private static JSONArray activeOnServer() {
		// Type "1" asks for the active orders, as the list under "active" shows them.
		return ask("Client/ExpOrderList", "type", "1").getJSONArray("orders");
	}

	/** Taps 取消订单 on the first active row; the confirm dialog follows. */
	private void tapCancelOnFirstRow() {
		// Asks the adapter for a new view of the first data row, skipping the headers, and clicks
		// its button directly, so the row does not need to be laid out.
		active.getAdapter().getView(active.getHeaderViewsCount(), null, active)
				.findViewById(R.id.tv_rush_orders_immediately).performClick();
	}

	@Test
	public void cancelAnActiveParcelMovesItToTheFinishedTab() {
		assertEquals("[取消订单, 取消订单]", column(active, R.id.tv_rush_orders_immediately).toString());
		assertEquals("[收件人：王五   13900000004]", receivers(finished).toString());
		assertEquals("[已完结]", column(finished, R.id.tv_rush_orders_immediately).toString());
		// The two tab controls move the pager: ll_complete shows page 1 and ll_rush_orders goes
		// back to page 0.
		screen.findViewById(R.id.ll_complete).performClick();
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_order)).getCurrentItem());
		screen.findViewById(R.id.ll_rush_orders).performClick();
		// Both lists are pulled up once before the cancel; the rows expected after it are still
		// the full page-1 rows.
		pull(OrderListFragment.getInstance().refreshListView, true);
		pull(OrderTypeListFragment.getInstance().refreshListView, true);

		// Holding the current adapters lets the wait below see a reload as a change of adapter
		// instance.
		ListAdapter activeShown = active.getAdapter();
		ListAdapter finishedShown = finished.getAdapter();
		tapCancelOnFirstRow();
		press(AlertDialog.BUTTON_POSITIVE);
		waitToast("订单已取消");
		// each list reloads into a new adapter
		TestSupport.waitFor(() -> active.getAdapter() != activeShown && finished.getAdapter() != finishedShown);
		assertEquals("[收件人：李四   13900000003]", receivers(active).toString());
		assertEquals("[收件人：张三   13900000002, 收件人：王五   13900000004]", receivers(finished).toString());
	}

	@Test
	public void aPullDownWithNoAnswerKeepsThePageAndARefusedOneEmptiesTheLists() {
		// The port is read before stopping, so the server restarts on the address the app already
		// uses.
		int port = ReflectionHelpers.getField(server, "port");
		server.stop();
		// With the server stopped, a pull down gives the network toast and the rows stay (2 after
		// the restart).
		pull(OrderListFragment.getInstance().refreshListView, false);
		waitToast("网络异常，请检查网络连接");
		server.start(port);
		// the rows shown are page 1, so the next pull-up asks for page 2, past the end
		pull(OrderListFragment.getInstance().refreshListView, true);
		assertEquals(2, receivers(active).size());

		// the account logs in elsewhere, and the server refuses this session
		server.call("Client/Login", "userName", TestSupport.DEMO_PHONE, "password", TestSupport.DEMO_PASSWORD);
		pull(OrderListFragment.getInstance().refreshListView, false);
		pull(OrderTypeListFragment.getInstance().refreshListView, false);
		waitToast("请先登录");
		// Lets the refused answers be handled before counting; neither list may show a row after
		// them.
		TestSupport.settle();
		assertEquals(0, TestSupport.shownRows(active, R.id.tv_to_info) + TestSupport.shownRows(finished, R.id.tv_to_info));
	}

	@Test
	public void aCancelTheServerRefusesShowsItsMessage() {
		// The order is cancelled elsewhere while the list still shows it.
		ask("Client/CancelExpressOrder", "orderId", activeOnServer().getJSONObject(0).getString("orderId"));
		tapCancelOnFirstRow();
		press(AlertDialog.BUTTON_POSITIVE);
		// The server's refusal message is shown as a toast, and the active list keeps its 2 rows.
		waitToast("该订单已完结");
		assertEquals(2, receivers(active).size());
	}
}
