package com.calnedor.campustool.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps shared by the service screens' tests (issue 6): the app's start, taps, the activity a
 * tap opened, and toasts.
 */
public final class ServiceSteps {

	private ServiceSteps() {
	}

	/** MainActivity with bottom tab i tapped (0 首页, 3 我的). */
	public static MainActivity startOnTab(int tab) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(tab).performClick();
		return main;
	}

	/** Taps the home tab's menu cell (3 feedback, 4 express, 5 support). */
	public static void tapMenu(MainActivity main, int position) {
		tapRow((AdapterView<?>) main.findViewById(R.id.gv_home_page), position);
	}

	/** Taps row position of a list as a user would (PullToRefresh lists count their header as row 0). */
	public static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getItemIdAtPosition(position));
	}

	/** Builds the activity that from started last, checking its class. */
	public static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** The texts of a title bar's parts (left, center, right). */
	public static List<String> titleTexts(Activity screen, int titleId) {
		ViewGroup title = (ViewGroup) screen.findViewById(titleId);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < title.getChildCount(); i++) {
			texts.add(((TextView) title.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** Taps the part of a title bar that shows text. */
	public static void tapTitle(Activity screen, int titleId, String text) {
		ViewGroup title = (ViewGroup) screen.findViewById(titleId);
		for (int i = 0; i < title.getChildCount(); i++) {
			if (text.equals(((TextView) title.getChildAt(i)).getText().toString())) {
				title.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no title part " + text);
	}

	/** The text of view id in each row of a list, headers and footers left out. */
	public static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		int end = adapter == null ? 0 : adapter.getCount() - list.getFooterViewsCount();
		for (int i = list.getHeaderViewsCount(); i < end; i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Pulls a list down (true) or up (false) as the library does on release: refreshing state,
	 * then the listener the screen registered; waits until the screen ends the refresh.
	 */
	@SuppressWarnings("unchecked")
	public static void pull(PullToRefreshListView ptr, boolean down) {
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr);
			ptr.setRefreshing(false);
			if (down) {
				listener.onPullDownToRefresh(ptr);
			} else {
				listener.onPullUpToRefresh(ptr);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		TestSupport.waitFor(() -> !ptr.isRefreshing());
	}

	/** Checks that the tap showed the login prompt and opened nothing. */
	public static void assertLoginPrompt(Activity from) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("您还没有登录，现在去登录吗？", shadowOf(prompt).getMessage().toString());
		assertNull(shadowOf(from).getNextStartedActivity());
	}

	/** Waits until a toast with this text is shown. */
	public static void waitToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
