/*
 * Shared steps for the home-tab tests: each test gets its own ApiServer, started before it and
 * stopped after it, and the static helpers walk the app one screen at a time, each returning the
 * next screen once its data is shown. They chain in the order a user would go: home(), then
 * merchants(), goods() and cartDialog(), then addressAndTime() and payDialog() to finish an order.
 * Every step polls with TestSupport.waitFor rather than assuming a load is done, so calling a step
 * before the previous one has returned would find no adapter or dialog.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.held;
import static com.calnedor.campustool.TestSupport.menu;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.personal.DeliveryAddress;
import com.calnedor.server.ApiServer;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The server stand-in for each test, and the steps a user takes through the home tab; shared by this
 * package's tests.
 */
abstract class HomeFlow {
	ApiServer server;

	@Before
	public void startServer() {
		server = TestSupport.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The app started on its home tab, once the home page has answered. */
	static HomePage home() {
		MainActivity main = startOnTab(0);
		HomePage home = (HomePage) main.getSupportFragmentManager().findFragmentById(R.id.fm_1);
		// The page's view and the banner pager's adapter both exist only after the page has
		// answered, so both are polled; returning earlier would hand tests a page with empty
		// lists.
		TestSupport.waitFor(() -> home.getView() != null
				&& ((ViewPager) home.getView().findViewById(R.id.vp_banner)).getAdapter() != null);
		return home;
	}

	/** Waits for `from` to start a `cls`. */
	static Intent waitStarted(Activity from, Class<?> cls) {
		// A one-slot array lets the lambda keep the intent it polled, as a lambda can't assign a
		// local; each poll takes the next started activity off the queue, so an intent started
		// before this call is the one checked.
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** Home → 校园购物 → the range with this id → its merchants, loaded. */
	static Merchants merchants(HomePage home, int rangeId) {
		menu(home.getActivity(), 1);
		DistributionRange ranges = next(DistributionRange.class);
		TestSupport.waitFor(() -> ranges.adapter != null);
		// Clicks the select button of every row whose id matches, building the row with getView so
		// a row that is not laid out can still be chosen; an unknown id clicks nothing.
		for (int i = 0; i < ranges.items.size(); i++) {
			if (ranges.items.get(i).getId() == rangeId) {
				View row = ranges.adapter.getView(i, null, ranges.listView);
				row.findViewById(R.id.tv_distribution_range_select).performClick();
			}
		}
		Merchants merchants = next(Merchants.class);
		TestSupport.waitFor(() -> merchants.merchantAdapter != null);
		return merchants;
	}

	/** Merchants → the merchant with this name → its goods, loaded. */
	static Goods goods(Merchants merchants, String name) {
		ListView list = merchants.listView;
		for (int i = 0; i < merchants.merchants.size(); i++) {
			if (merchants.merchants.get(i).getName().equals(name)) {
				// Merchant indexes are shifted by the header count to give list positions, since
				// headers come first: merchant 0 under one header is position 1.
				tapRow(list, i + list.getHeaderViewsCount());
			}
		}
		Goods goods = next(Goods.class);
		TestSupport.waitFor(() -> goods.adapter != null);
		return goods;
	}

	/** The goods row `row` of the list, its cart icon tapped: the count dialog. */
	static View cartDialog(Goods goods, int row) {
		goods.adapter.getView(row, null, goods.listView).findViewById(R.id.iv_goods_list_view_item_cart).performClick();
		return addDialog(goods);
	}

	/** The view of the count dialog ("add") `host` shows. */
	static View addDialog(FragmentActivity host) {
		TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("add") != null);
		return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("add")).getView();
	}

	/**
	 * The address screen `host` opened for `requestCode`, its first address tapped and handed back to
	 * `host`; then the first delivery time confirmed.
	 */
	static void addressAndTime(Activity host, int requestCode) {
		// The address screen is built by hand from the intent taken off the queue, so its result
		// must also be handed back to `host` by hand.
		ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		assertEquals(DeliveryAddress.class.getName(), asked.intent.getComponent().getClassName());
		DeliveryAddress addresses = Robolectric.buildActivity(DeliveryAddress.class, asked.intent).setup().get();
		ListView list = (ListView) addresses.findViewById(android.R.id.list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount()
				+ list.getFooterViewsCount());
		tapRow(list, list.getHeaderViewsCount());
		// 201 is what the address screen sets once a row is chosen; the same code and intent reach
		// `host` as a real result would.
		assertEquals(201, shadowOf(addresses).getResultCode());
		shadowOf(host).receiveResult(asked.intent, 201, shadowOf(addresses).getResultIntent());
		TestSupport.waitFor(() -> "请选择送货时间".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/** The pay dialog once the order is made (and the member's rate is known). */
	static AlertDialog payDialog() {
		// Waiting for a non-zero exchangeRate as well as the pay layout means tests that read the
		// debit lines see them after the rate is known.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_cash_pay) != null
				&& CampusToolApplication.exchangeRate != 0);
		return dialog();
	}

	private static String title(AlertDialog dialog) {
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	/** A tap that reloads a list (see TestSupport.held). */
	static void tap(View view) {
		held(view::performClick);
	}

	/** Waits for the loading dialog of `host` to go: the list it loads is then shown. */
	static void loaded(FragmentActivity host) {
		// The loading dialog is a fragment tagged "process"; this must follow the tap that shows
		// it, or it may return before loading has begun.
		TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("process") == null);
	}
}
