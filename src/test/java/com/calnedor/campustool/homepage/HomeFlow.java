package com.calnedor.campustool.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.personal.DeliveryAddress;
import com.calnedor.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
		PayTask.answerPaid(false);
		CampusToolApplication.exchangeRate = 0;
		CampusToolApplication.growValue = 0;
	}

	/** What the server answers the logged-in user on `path` with these more parameters. */
	JSONObject ask(String path, String... more) {
		List<String> call = new ArrayList<>(Arrays.asList("userId", String.valueOf(CampusToolApplication.userId),
				"token", CampusToolApplication.token));
		call.addAll(Arrays.asList(more));
		return server.call(path, call.toArray(new String[0]));
	}

	/** The app started as the launcher starts it; its home tab once the home page has answered. */
	static HomePage home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomePage home = (HomePage) main.getSupportFragmentManager().findFragmentById(R.id.fm_1);
		TestSupport.waitFor(() -> home.getView() != null
				&& ((ViewPager) home.getView().findViewById(R.id.vp_banner)).getAdapter() != null);
		return home;
	}

	/** The activity `from` has just started, checked to be a `cls`, brought up. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for `from` to start a `cls`. */
	static Intent waitStarted(Activity from, Class<?> cls) {
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** Menu cell `position` of the home page tapped. */
	static void menu(HomePage home, int position) {
		((GridView) home.getView().findViewById(R.id.gv_home_page)).performItemClick(null, position, position);
	}

	/** Home → 校园购物 → the range with this id → its merchants, loaded. */
	static Merchants merchants(HomePage home, int rangeId) {
		menu(home, 1);
		DistributionRange ranges = next(home.getActivity(), DistributionRange.class);
		TestSupport.waitFor(() -> ranges.adapter != null);
		for (int i = 0; i < ranges.items.size(); i++) {
			if (ranges.items.get(i).getId() == rangeId) {
				View row = ranges.adapter.getView(i, null, ranges.listView);
				row.findViewById(R.id.tv_distribution_range_select).performClick();
			}
		}
		Merchants merchants = next(ranges, Merchants.class);
		TestSupport.waitFor(() -> merchants.merchantAdapter != null);
		return merchants;
	}

	/** Merchants → the merchant with this name → its goods, loaded. */
	static Goods goods(Merchants merchants, String name) {
		ListView list = merchants.listView;
		for (int i = 0; i < merchants.merchants.size(); i++) {
			if (merchants.merchants.get(i).getName().equals(name)) {
				list.performItemClick(null, i + list.getHeaderViewsCount(), i);
			}
		}
		Goods goods = next(merchants, Goods.class);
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
		ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		assertEquals(DeliveryAddress.class.getName(), asked.intent.getComponent().getClassName());
		DeliveryAddress addresses = Robolectric.buildActivity(DeliveryAddress.class, asked.intent).setup().get();
		ListView list = (ListView) addresses.findViewById(android.R.id.list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount()
				+ list.getFooterViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals(201, shadowOf(addresses).getResultCode());
		shadowOf(host).receiveResult(asked.intent, 201, shadowOf(addresses).getResultIntent());
		TestSupport.waitFor(() -> "请选择送货时间".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** The pay dialog once the order is made (and the member's rate is known). */
	static AlertDialog payDialog() {
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_cash_pay) != null
				&& CampusToolApplication.exchangeRate != 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	/** A finger dragged over the view: down the screen (pull-down) or up it (pull-up, from the list's end). */
	void pull(PullToRefreshBase<?> view, boolean up) {
		View content = view.getRefreshableView();
		if (up && content instanceof ListView) {
			for (int i = 0; i < ((ListView) content).getCount(); i++) {
				((ListView) content).scrollListBy(content.getHeight());
			}
		} else if (up) {
			content.scrollTo(0, Integer.MAX_VALUE);
		}
		long t = SystemClock.uptimeMillis();
		// from the bottom edge: a touch on the home banner would catch its turning page and keep the pull
		float x = view.getWidth() / 2f, y = view.getHeight() - 2, dy = up ? -view.getHeight() : view.getHeight();
		held(() -> {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 8; i++) {
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 8, 0));
			}
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, x, y + dy, 0));
		});
	}

	/** A tap that reloads a list. */
	void tap(View view) {
		held(view::performClick);
	}

	/**
	 * Runs a step that reloads a list with the server held, and lays out what it changed before the
	 * server answers: the app refills its lists off the main thread before it tells the list view, and
	 * a layout in between throws.
	 */
	void held(Runnable step) {
		synchronized (state()) {
			step.run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for the loading dialog of `host` to go: the list it loads is then shown. */
	static void loaded(FragmentActivity host) {
		TestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("process") == null);
	}

	/** The server's state (its lock, and what a test takes away). */
	Object state() {
		try {
			Field store = ApiServer.class.getDeclaredField("store");
			store.setAccessible(true);
			return store.get(server);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of view `id` in each row the adapter makes. */
	static List<String> rows(Adapter adapter, ViewGroup parent, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, parent).findViewById(id)).getText().toString());
		}
		return texts;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The child of `group` showing `text` (a title bar's part), or null. */
	static View child(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				return v;
			}
		}
		return null;
	}

	/** The message of the latest alert dialog (the login prompt). */
	static CharSequence alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
