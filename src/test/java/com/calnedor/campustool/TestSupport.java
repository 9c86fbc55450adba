/*
 * Static helpers shared by the Robolectric tests. startServer resets app statics, starts an
 * ApiServer on a free port and points ApiEndpoints at it, and loginDemo gives the app a session
 * for the demo account. App requests answer on background threads, so waitFor keeps idling the
 * main looper while it polls a condition. held keeps the server's store locked while a step runs,
 * so nothing answers until the main looper has caught up. The remaining helpers drive the UI as a
 * user would (tabs, menu cells, list rows, typing, pulls, dialog buttons) and read back texts,
 * toasts and dialogs.
 */
package com.calnedor.campustool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.campustool.consume.Orders;
import com.calnedor.campustool.consume.PendingOrdersFragment;
import com.calnedor.campustool.consume.ToBePaidOrderFragment;
import com.calnedor.campustool.personal.OrderListFragment;
import com.calnedor.campustool.personal.OrderTypeListFragment;
import com.calnedor.campustool.personal.Personal;
import com.calnedor.campustool.shopping.Shopping;
import com.calnedor.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the server stand-in on a free port, a logged-in session, waiting for the requests
 * that run on background threads, and the steps a user takes that the tests of every area share.
 */
public final class TestSupport {

	/**
	 * Phone and password that loginDemo sends to Client/Login.
	 */
	public static final String DEMO_PHONE = "13800000001";
	public static final String DEMO_PASSWORD = "123456";

	/** The server of the running test, as startServer started it. */
	private static ApiServer server;

	/**
	 * Never instantiated; every member is static.
	 */
	private TestSupport() {
	}

	/**
	 * Starts a fresh server stand-in and points the app at it; logged out. What earlier tests'
	 * activities left in static fields is cleared first: the tab fragments' instances, the orders
	 * tab's pending selection, the member's rate and grow value, and the Alipay stand-in's answer.
	 */
	public static ApiServer startServer() {
		// setStaticField writes the field by reflection, so each listed class must declare a
		// static field named instance or the call fails.
		for (Class<?> tab : new Class<?>[] { Orders.class, Shopping.class, Personal.class,
				ToBePaidOrderFragment.class, PendingOrdersFragment.class, OrderListFragment.class,
				OrderTypeListFragment.class }) {
			ReflectionHelpers.setStaticField(tab, "instance", null);
		}
		Orders.selectedTab = -1;
		ToBePaidOrderFragment.reloadOnResume = false;
		CampusToolApplication.exchangeRate = 0;
		CampusToolApplication.growValue = 0;
		PayTask.answerPaid(false);
		server = new ApiServer();
		int port = server.start(0);
		ApiEndpoints.baseUrl = "http://127.0.0.1:" + port + "/";
		// hostUrl is set to the same address, so both URL bases the app reads lead to this server.
		ApiEndpoints.hostUrl = ApiEndpoints.baseUrl;
		// The session is cleared last, and tests that need a user call loginDemo next.
		CampusToolApplication.isLoggedIn = false;
		CampusToolApplication.userId = 0;
		CampusToolApplication.token = null;
		return server;
	}

	/** Logs the demo account in on the server and sets the session as the login screen does. */
	public static void loginDemo(ApiServer server) {
		// Calls the server directly rather than through the login screen, so no UI is involved.
		JSONObject reply = server.call("Client/Login", "userName", DEMO_PHONE, "password", DEMO_PASSWORD);
		// getIntValue gives 0 if the reply has no userId.
		CampusToolApplication.userId = reply.getIntValue("userId");
		CampusToolApplication.token = reply.getString("token");
		CampusToolApplication.isLoggedIn = true;
	}

	/** Runs the main looper until the condition holds (requests answer on background threads). */
	public static void waitFor(BooleanSupplier condition) {
		// The 10-second deadline uses the wall clock rather than Robolectric's, because the server
		// threads run in real time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first lets callbacks already posted to the main looper run before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so a condition that becomes true in
			// the last round still passes.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				// Sleeping gives real time to the server threads between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** What the server answers the logged-in user on `path` with these more names and values. */
	public static JSONObject ask(String path, String... more) {
		// userId and token always come first, taken from the current session. For example,
		// ask(path, "page", "1") sends the names and values userId, id, token, token value, page,
		// 1, alternating.
		List<String> call = new ArrayList<>(Arrays.asList("userId", String.valueOf(CampusToolApplication.userId),
				"token", CampusToolApplication.token));
		call.addAll(Arrays.asList(more));
		// Uses the server from the latest startServer, so calling it before any startServer throws
		// a NullPointerException.
		return server.call(path, call.toArray(new String[0]));
	}

	/** The server's state (its lock, and what a test takes away). */
	public static Object state() {
		try {
			// store is a private field of ApiServer, so it is read by reflection.
			Field store = ApiServer.class.getDeclaredField("store");
			store.setAccessible(true);
			return store.get(server);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs a step that reloads a list with the server held, and lays out what it changed before the
	 * server answers: the app refills some lists off the main thread before it tells the list view,
	 * and a layout in between throws.
	 */
	public static void held(Runnable step) {
		// Server work that locks this same store waits until the block exits.
		synchronized (state()) {
			step.run();
			// The looper is idled inside the lock, so the changed list is laid out before any
			// reply can arrive.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper with the clock moving, so animations and layout passes finish. */
	public static void settle() {
		// idleFor moves the scheduler clock forward one second and runs the delayed messages due
		// in that time, whereas idle only runs what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The app as the launcher starts it, with bottom tab i (0 首页, 1 订单, 2 购物车, 3 我的) tapped. */
	public static MainActivity startOnTab(int i) {
		// setup brings MainActivity to the resumed, visible state before the tap.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapTab(main, i);
		return main;
	}

	/** Taps bottom tab i of the main screen. */
	public static void tapTab(Activity main, int i) {
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(i).performClick();
		// Lets the tab switch's queued work and animations finish before the caller inspects the
		// screen.
		settle();
	}

	/** Taps the home tab's menu cell (0 free goods, 1 shopping, 2 cart, 3 feedback, 4 express, 5 support). */
	public static void menu(Activity main, int position) {
		// The home grid must be on screen; otherwise findViewById returns null and tapRow throws.
		tapRow((AdapterView<?>) main.findViewById(R.id.gv_home_page), position);
	}

	/** Taps row position of a list as a user would (a list's headers count as its first rows). */
	public static void tapRow(AdapterView<?> list, int position) {
		// The row view is built fresh from the adapter rather than taken from the screen, so a row
		// outside the visible area can still be tapped.
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
	}

	/** Builds the activity the app started last, checking its class. */
	public static <T extends Activity> T next(Class<T> cls) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each started
		// activity can be taken only once; if none was started, the intent is null and the next
		// line throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The activity is built from the app's own intent, so its extras reach onCreate.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The part of a title bar that shows text, or null. */
	public static TextView titlePart(View title, String text) {
		// Only direct children are searched, which is where WFYTitle adds its parts.
		ViewGroup parts = (ViewGroup) title;
		for (int i = 0; i < parts.getChildCount(); i++) {
			View part = parts.getChildAt(i);
			// contentEquals compares characters, so a TextView holding a styled span with the same
			// text also matches.
			if (part instanceof TextView && text.contentEquals(((TextView) part).getText())) {
				return (TextView) part;
			}
		}
		return null;
	}

	/**
	 * Replaces the field's whole text at once rather than sending key events.
	 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of view id in each row of a list, headers and footers left out. */
	public static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// With a null adapter the range is empty, and footers, which sit at the end of the count,
		// are cut off. For example, 2 headers, 5 rows and 1 footer give a count of 8, so indices 2
		// to 6 are read.
		int end = adapter == null ? 0 : adapter.getCount() - list.getFooterViewsCount();
		for (int i = list.getHeaderViewsCount(); i < end; i++) {
			// Row views are built fresh from the adapter, so rows scrolled off screen are
			// included.
			texts.add(text(adapter.getView(i, null, list), id));
		}
		return texts;
	}

	/** How many of the rows a list shows on screen hold a view with this id. */
	public static int shownRows(ListView list, int id) {
		int rows = 0;
		// getChildCount counts only the rows currently laid out, unlike column, which asks the
		// adapter for every row.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows += list.getChildAt(i).findViewById(id) == null ? 0 : 1;
		}
		return rows;
	}

	/**
	 * A finger dragged over a pull-to-refresh view, with the server held (see held): down the screen
	 * from the content's start (pull-down), or up it from the content's end (pull-up); checks that it
	 * started a refresh and waits until the screen ends it.
	 */
	public static void pull(PullToRefreshBase<?> view, boolean up) {
		View content = view.getRefreshableView();
		if (content instanceof ListView) {
			// Scrolling one list height per item reaches the chosen end as long as no row is
			// taller than the list.
			for (int i = 0; i < ((ListView) content).getCount(); i++) {
				((ListView) content).scrollListBy(up ? content.getHeight() : -content.getHeight());
			}
		} else {
			// Content other than a list jumps straight to its top, or toward its end.
			content.scrollTo(0, up ? Integer.MAX_VALUE : 0);
		}
		long t = SystemClock.uptimeMillis();
		// from the bottom edge: a touch on the home banner would catch its turning page and keep the pull;
		// in steps of 10 px, so the pull passes through "pull to refresh" before "release to refresh"
		float x = view.getWidth() / 2f, y = view.getHeight() - 2, step = up ? -10 : 10;
		// One move per 10 px of the view's height; for example, a 600 px view gets 60 moves
		// covering 600 px.
		int steps = view.getHeight() / 10;
		held(() -> {
			// All events share one down time t, with event times 1 ms apart, so they form a single
			// continuous gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= steps; i++) {
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
			}
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps + 1, MotionEvent.ACTION_UP, x, y + step * steps, 0));
			// This is checked inside held, so the refresh is seen as started before a server reply
			// could end it.
			assertTrue("the pull started no refresh", view.isRefreshing());
		});
		// Returns once the screen's handling of the reply has stopped the refresh.
		waitFor(() -> !view.isRefreshing());
	}

	/** The text of the latest toast. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Waits until toasts with these texts have shown, the latest being one of them; then forgets the
	 * toasts so far.
	 */
	public static void waitToast(String... texts) {
		// Waits until the latest toast is one of the texts and every text has shown since the last
		// reset. For texts A and B shown as B then A, it returns once A has shown.
		waitFor(() -> Arrays.asList(texts).contains(toast()) && Arrays.stream(texts).allMatch(ShadowToast::showedToast));
		// Clearing Robolectric's toast record stops a later waitToast from being satisfied by
		// these toasts.
		ShadowToast.reset();
	}

	/** The latest AlertDialog. */
	public static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if no AlertDialog has been shown in this test.
		assertNotNull(dialog);
		return dialog;
	}

	/** The message of the latest AlertDialog. */
	public static CharSequence message() {
		return shadowOf(dialog()).getMessage();
	}

	/** Checks that the latest AlertDialog is the login prompt, showing, and that nothing was opened. */
	public static void assertLoginPrompt() {
		assertTrue(dialog().isShowing());
		// The exact prompt text is compared, so any change to the app's wording fails this check.
		assertEquals("您还没有登录，现在去登录吗？", message().toString());
		// Null means no activity start is waiting in the queue, which means the prompt opened
		// nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Taps a button of the latest AlertDialog; its listener runs from the main looper. */
	public static void press(int which) {
		// which is an AlertDialog button constant such as DialogInterface.BUTTON_POSITIVE; settle
		// then runs the listener that the click posted.
		dialog().getButton(which).performClick();
		settle();
	}
}
