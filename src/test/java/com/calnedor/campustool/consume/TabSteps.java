package com.calnedor.campustool.consume;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.personal.Login;
import com.calnedor.campustool.personal.Personal;
import com.calnedor.campustool.shopping.Shopping;
import com.calnedor.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Steps the cart and orders tests share: taps, rows, pulls, dialogs and the login screen. */
public final class TabSteps {

	private TabSteps() {
	}

	/**
	 * The app as started, with bottom tab i (1 订单, 2 购物车, 3 我的) tapped. The tabs' static
	 * instances left by earlier tests' activities are cleared first.
	 */
	public static MainActivity openTab(int i) {
		for (Class<?> tab : new Class<?>[] { Orders.class, Shopping.class, Personal.class,
				ToBePaidOrderFragment.class, PendingOrdersFragment.class }) {
			ReflectionHelpers.setStaticField(tab, "instance", null);
		}
		Orders.selectedTab = -1;
		ToBePaidOrderFragment.reloadOnResume = false;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapTab(activity, i);
		return activity;
	}

	public static void tapTab(Activity activity, int i) {
		((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(i).performClick();
		settle();
	}

	/** Runs the main looper with the clock moving, so animations and layout passes finish. */
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The first TextView under root whose text contains text, or null. */
	public static TextView text(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown row of list that holds text, waiting for the list to show it. */
	public static View row(ListView list, String text) {
		View[] row = new View[1];
		TestSupport.waitFor(() -> {
			settle();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (text(list.getChildAt(i), text) != null) {
					row[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return row[0];
	}

	/** The texts of one TextView id over the shown rows of list. */
	public static List<String> texts(ListView list, int id) {
		settle();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = (TextView) list.getChildAt(i).findViewById(id);
			if (view != null) {
				texts.add(view.getText().toString());
			}
		}
		return texts;
	}

	/** A finger pull: down from the top of the list, or up after scrolling to its end. */
	public static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		if (!down) {
			list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		}
		settle();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f, step = down ? 1 : -1;
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 40 },
				{ MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], x, y + step * e[1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with this text. */
	public static void waitToast(String text) {
		TestSupport.waitFor(() -> text.equals(toast()));
	}

	/** The latest AlertDialog, still showing. */
	public static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return dialog;
	}

	/** Taps a button of the latest AlertDialog. */
	public static void button(int which) {
		dialog().getButton(which).performClick();
		settle();
	}

	/** The demo account on the login screen activity has just opened. */
	public static void login(Activity activity) {
		Login login = Robolectric.buildActivity(Login.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(TestSupport.DEMO_PHONE);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(TestSupport.DEMO_PASSWORD);
		login.findViewById(R.id.tv_login).performClick();
		TestSupport.waitFor(login::isFinishing);
	}

	/** A call to the server as the logged-in user (UserId, Token, then these names and values). */
	public static JSONObject mine(ApiServer server, String path, String... namesAndValues) {
		List<String> all = new ArrayList<String>(Arrays.asList("UserId", String.valueOf(CampusToolApplication.userId),
				"Token", CampusToolApplication.token));
		all.addAll(Arrays.asList(namesAndValues));
		return server.call(path, all.toArray(new String[0]));
	}
}
