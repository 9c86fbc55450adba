/*
 * Drives the cart tab from the app's start on a tall screen, with its own server created in the
 * field initialiser and stopped after each test. tap finds a row by goods name and clicks one of
 * its controls, and cartOnServer reads the cart's goods ids straight from the server. checkout
 * plays the whole order path: the order button, the address screen built from the started intent,
 * its result handed back, the delivery time dialog and the success toast. The tests cover login
 * and logout across tabs, totals under select, count and delete, orders per merchant, paging and
 * the empty cart.
 */
package com.calnedor.campustool.shopping;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.assertLoginPrompt;
import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.message;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.settle;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.tapTab;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.waitToast;
import static com.calnedor.campustool.consume.TabSteps.login;
import static com.calnedor.campustool.consume.TabSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.consume.PendingOrdersFragment;
import com.calnedor.campustool.consume.ToBePaidOrderFragment;
import com.calnedor.campustool.homepage.DistributionRange;
import com.calnedor.campustool.personal.DeliveryAddress;
import com.calnedor.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cart tab (购物车) from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ShoppingTest {

	/**
	 * JUnit builds a new instance for each test, so each test starts its own server here.
	 */
	private final ApiServer server = TestSupport.startServer();

	@After
	public void stop() {
		server.stop();
	}

	private static String total(Shopping shopping) {
		return text(shopping.getView(), R.id.tv_shopping_cart_total);
	}

	/** Taps a control of the row that shows name. */
	private static void tap(Shopping shopping, String name, int id) {
		// The cart's inner list exists only after the cart has loaded, so the wait comes before
		// the row lookup.
		TestSupport.waitFor(() -> shopping.actualListView != null);
		row(shopping.actualListView, name).findViewById(id).performClick();
		// Lets the click's work, such as a server call or a total update, finish before the caller
		// asserts.
		settle();
	}

	/** The goods ids the server holds in the cart. */
	private static String cartOnServer() {
		// PageSize 99 fetches the whole cart in one page; the ids are joined with spaces and
		// trimmed, e.g. "101 103 8".
		JSONArray goods = ask("Client/ShoppingCart", "PageSize", "99").getJSONArray("goods");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < goods.size(); i++) {
			ids.append(goods.getJSONObject(i).getIntValue("id")).append(' ');
		}
		return ids.toString().trim();
	}

	/** The list of the orders tab's 待付款 page. */
	private static ListView toPay() {
		// The 待付款 fragment is made only when the orders pager builds it, so the wait covers its
		// creation.
		TestSupport.waitFor(() -> ToBePaidOrderFragment.getInstance() != null);
		return ((PullToRefreshListView) ToBePaidOrderFragment.getInstance().getView()
				.findViewById(R.id.ptrlv_order)).getRefreshableView();
	}

	/** 去结算 with the selection made, the first address, the first delivery time. */
	private static void checkout(MainActivity activity, Shopping shopping) {
		shopping.getView().findViewById(R.id.tv_shopping_cart_order).performClick();
		// With no address chosen, the first click only gives this toast and starts the address
		// screen.
		assertEquals(activity.getString(R.string.select_address_first), toast());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The started screen is not run by Robolectric, so the test builds it from the same intent
		// to keep its extras.
		DeliveryAddress address = Robolectric.buildActivity(DeliveryAddress.class, intent).setup().get();
		ListView addresses = ((PullToRefreshListView) address.findViewById(R.id.ptrlv_delivery_address)).getRefreshableView();
		// More than 2 rows means at least one address, beyond the two rows that are not addresses.
		TestSupport.waitFor(() -> addresses.getCount() > 2);
		tapRow(addresses, 1);
		// Hands the picked address back to MainActivity as the result of the intent it started,
		// which brings up the time dialog.
		shadowOf(activity).receiveResult(intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		TestSupport.waitFor(() -> "请选择送货时间".equals(shadowOf(dialog()).getTitle()));
		press(DialogInterface.BUTTON_POSITIVE);
		waitToast("下单成功，需要完成支付才能接单（货到付款或者支付宝）");
	}

	@Test
	public void loginFromThePromptLoadsTheCartAndLaterLoginsReachTheTabsOpenedSince() {
		MainActivity activity = startOnTab(2);
		// Starting logged out on the cart tab shows the login prompt, and positive opens the login
		// flow.
		assertLoginPrompt();
		press(DialogInterface.BUTTON_POSITIVE);
		login();
		Shopping shopping = Shopping.getInstance();
		TestSupport.waitFor(() -> shopping.goods.size() == 4);
		View goods = shopping.getView().findViewById(R.id.shopping_cart_goods);

		tapTab(activity, 3);
		activity.findViewById(R.id.tv_personal_exit_login).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// After the logout the cart's goods view is hidden but kept, so the same view can be
		// checked after the next login.
		assertEquals(View.INVISIBLE, goods.getVisibility());
		activity.findViewById(R.id.tv_personal_login).performClick();
		login();
		TestSupport.waitFor(() -> goods.getVisibility() == View.VISIBLE);
		assertEquals(4, shopping.goods.size());

		// the orders tab, opened since the first logout, hides at the next
		tapTab(activity, 1);
		tapTab(activity, 3);
		activity.findViewById(R.id.tv_personal_exit_login).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.vp_order).getVisibility());
		// logged in again, its rebuilt pages take the checkout's refresh and a cash payment's
		activity.findViewById(R.id.tv_personal_login).performClick();
		login();
		tapTab(activity, 2);
		// The later checkout only needs the notebook, so only its row is selected.
		tap(shopping, "活页笔记本", R.id.iv_shopping_cart_list_view_select);
		checkout(activity, shopping);
		// Pays the new unpaid notebook order; the positive button is the cash choice, after which
		// the order is looked up on the 待发货 side through PendingOrdersFragment.
		row(toPay(), "活页笔记本×3").findViewById(R.id.tv_order_lv_item_pay).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> PendingOrdersFragment.getInstance() != null);
		row(((PullToRefreshListView) PendingOrdersFragment.getInstance().getView().findViewById(R.id.ptrlv_order))
				.getRefreshableView(), "活页笔记本×3");
	}

	@Test
	public void selectCountAndDeleteKeepTheTotal() {
		TestSupport.loginDemo(server);
		startOnTab(2);
		Shopping shopping = Shopping.getInstance();
		tap(shopping, "薯片单份", R.id.iv_shopping_cart_list_view_select);
		// 薯片单份 alone gives 6.50; a plus doubles it to 13.00.
		assertEquals("合计：¥6.50", total(shopping));
		tap(shopping, "薯片单份", R.id.iv_shopping_cart_list_view_plus);
		assertEquals("合计：¥13.00", total(shopping));
		// 矿泉水单份 is not selected, so its minuses change only its own row: from 2 it stops at 1
		// (¥1.50) and the cart total stays 13.00.
		tap(shopping, "矿泉水单份", R.id.iv_shopping_cart_list_view_minus);
		tap(shopping, "矿泉水单份", R.id.iv_shopping_cart_list_view_minus);
		assertEquals("¥1.50", column(shopping.actualListView, R.id.tv_shopping_cart_list_view_total).get(0));
		assertEquals("合计：¥13.00", total(shopping));
		// a typed count: empty counts as 1, then 3
		tap(shopping, "薯片单份", R.id.tv_shopping_cart_list_view_count);
		press(DialogInterface.BUTTON_POSITIVE);
		// The empty count counts as 1 (6.50), and 3 gives 3 × 6.50 = 19.50.
		assertEquals("合计：¥6.50", total(shopping));
		tap(shopping, "薯片单份", R.id.tv_shopping_cart_list_view_count);
		((EditText) shadowOf(dialog()).getView()).setText("3");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("合计：¥19.50", total(shopping));

		shopping.getView().findViewById(R.id.tv_shopping_cart_select_all).performClick();
		// Select all gives 65.80, with 红富士苹果 at 1 × 8.80.
		assertEquals("合计：¥65.80", total(shopping));
		// a row's total keeps two decimals after 加, 减 and a typed count
		tap(shopping, "红富士苹果", R.id.iv_shopping_cart_list_view_plus);
		tap(shopping, "红富士苹果", R.id.iv_shopping_cart_list_view_plus);
		// Two pluses take it from 1 to 3 (26.40), a minus to 2 (17.60), and a typed 7 to 61.60.
		assertEquals("¥26.40", text(row(shopping.actualListView, "红富士苹果"), R.id.tv_shopping_cart_list_view_total));
		tap(shopping, "红富士苹果", R.id.iv_shopping_cart_list_view_minus);
		assertEquals("¥17.60", text(row(shopping.actualListView, "红富士苹果"), R.id.tv_shopping_cart_list_view_total));
		tap(shopping, "红富士苹果", R.id.tv_shopping_cart_list_view_count);
		((EditText) shadowOf(dialog()).getView()).setText("7");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("¥61.60", text(row(shopping.actualListView, "红富士苹果"), R.id.tv_shopping_cart_list_view_total));
		tap(shopping, "红富士苹果", R.id.iv_shopping_cart_list_view_delete);
		assertEquals("确定删除吗？", message());
		press(DialogInterface.BUTTON_POSITIVE);
		waitToast("删除成功");
		// Before the delete the total is 65.80 + 52.80 = 118.60, and removing 61.60 leaves 57.00.
		assertEquals("合计：¥57.00", total(shopping));
		assertEquals("101 103 8", cartOnServer());
		assertEquals(3, shopping.goods.size());
		tap(shopping, "薯片单份", R.id.iv_shopping_cart_list_view_select);
		// Deselecting 薯片单份 (3 × 6.50 = 19.50) leaves 37.50.
		assertEquals("合计：¥37.50", total(shopping));
	}

	@Test
	public void checkoutMakesOneUnpaidOrderPerMerchantAndOpensToPay() {
		TestSupport.loginDemo(server);
		MainActivity activity = startOnTab(2);
		Shopping shopping = Shopping.getInstance();
		tap(shopping, "矿泉水单份", R.id.iv_shopping_cart_list_view_select);
		tap(shopping, "薯片单份", R.id.iv_shopping_cart_list_view_select);
		tap(shopping, "活页笔记本", R.id.iv_shopping_cart_list_view_select);
		// Three goods from two merchants become two unpaid orders: the notebook alone, and the
		// water with the chips.
		checkout(activity, shopping);

		assertEquals("1", cartOnServer());
		// After a checkout the orders tab opens on page 1, the 待付款 page.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_order)).getCurrentItem());
		ListView toPay = toPay();
		row(toPay, "活页笔记本×3");
		row(toPay, "矿泉水单份×2，薯片单份");
		// Four order rows in all once the two rows that are not orders are taken off the count;
		// the two new ones are among them.
		assertEquals(4, toPay.getAdapter().getCount() - 2);
		assertEquals(1, shopping.goods.size());
	}

	@Test
	public void pagesReloadFromPageOneAndAnEmptyCartShowsItsView() {
		TestSupport.loginDemo(server);
		// Adds goods 110 to 130, 21 in all, to the 4 the demo cart holds: 25 goods over pages of
		// 20.
		for (int id = 110; id < 131; id++) {
			ask("Client/AddShoppingCart", "goodsId", String.valueOf(id), "count", "1");
		}
		MainActivity activity = startOnTab(2);
		Shopping shopping = Shopping.getInstance();
		TestSupport.waitFor(() -> shopping.goods.size() == 20);
		shopping.getView().findViewById(R.id.tv_shopping_cart_order).performClick();
		// Ordering with nothing selected gives a toast and starts no screen.
		assertEquals("您没有选择商品", toast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		pull(shopping.listView, true);
		TestSupport.waitFor(() -> shopping.goods.size() == 25);
		// The second pull up finds no more goods: the toast shows and the count stays 25.
		pull(shopping.listView, true);
		waitToast("已加载全部");
		assertEquals(25, shopping.goods.size());
		// after the checkout from page 2 the cart reloads page 1 of what is left
		shopping.actualListView.setSelection(0);
		tap(shopping, "矿泉水单份", R.id.iv_shopping_cart_list_view_select);
		checkout(activity, shopping);
		// The reload shows page 1 of what is left: 20 goods, no longer led by the checked-out
		// 矿泉水单份.
		TestSupport.waitFor(() -> shopping.goods.size() == 20 && !"矿泉水单份".equals(shopping.goods.get(0).getName()));

		for (String id : cartOnServer().split(" ")) {
			// Keeps only goods 130, so the pull down reloads a cart of one row.
			if (!id.equals("130")) {
				ask("Client/DeleteShoppingCart", "id", id);
			}
		}
		// Checkout moved the app to the orders tab, so the cart tab is opened again before
		// pulling.
		tapTab(activity, 2);
		pull(shopping.listView, false);
		TestSupport.waitFor(() -> shopping.goods.size() == 1);
		tap(shopping, "火腿肠整箱装", R.id.iv_shopping_cart_list_view_delete);
		press(DialogInterface.BUTTON_POSITIVE);
		waitToast("删除成功");
		View empty = shopping.getView().findViewById(R.id.tv_no_shopping);
		// Deleting the last goods shows the empty view and hides the goods list, and the empty
		// view opens DistributionRange.
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, shopping.getView().findViewById(R.id.shopping_cart_goods).getVisibility());
		empty.performClick();
		assertEquals(DistributionRange.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
