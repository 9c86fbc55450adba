package com.calnedor.campustool.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import com.calnedor.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the personal tab's tests: a fresh server, the app started at MainActivity, and the
 * screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PersonalTestBase {

	protected ApiServer server;

	@Before
	public void startServer() {
		server = TestSupport.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the app and taps the 我的 tab. */
	protected static MainActivity startOnPersonalTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
		return main;
	}

	/** The personal tab's views. */
	protected static View tab() {
		return Personal.getInstance().getView();
	}

	/** Starts the app logged out and opens Login from the personal tab. */
	protected static Login openLogin() {
		startOnPersonalTab();
		tab().findViewById(R.id.tv_personal_login).performClick();
		return next(Login.class);
	}

	/** Logs the demo account in, starts the app on the personal tab and opens row i of its list. */
	protected <T extends Activity> T openRow(int i, Class<T> cls) {
		TestSupport.loginDemo(server);
		startOnPersonalTab();
		TestSupport.waitFor(() -> Personal.getInstance().memberInfo != null);
		((ListView) tab().findViewById(R.id.slv_personal)).performItemClick(null, i, i);
		return next(cls);
	}

	/** Starts the activity the app just asked for, checking its class. */
	protected static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** What the server answers the logged-in member at this path. */
	protected JSONObject ask(String path) {
		return server.call(path, "userId", String.valueOf(CampusToolApplication.userId), "token",
				CampusToolApplication.token);
	}

	/** What the server holds for the logged-in member. */
	protected JSONObject member() {
		return ask("Client/MemberInfo");
	}

	/** Waits until toasts with these texts have shown, then forgets the toasts so far. */
	protected static void waitForToast(String... texts) {
		TestSupport.waitFor(() -> Arrays.stream(texts).allMatch(ShadowToast::showedToast));
		ShadowToast.reset();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Taps the right part of a WFYTitle (its last child). */
	protected static void tapTitleRight(Activity activity, int titleId) {
		ViewGroup title = (ViewGroup) activity.findViewById(titleId);
		title.getChildAt(title.getChildCount() - 1).performClick();
	}

	/** Presses a button of an AlertDialog; its listener runs from the main looper. */
	protected static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses list row `position` with a finger: down, held past the long-press time, up. */
	protected static void longPress(ListView list, int position) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lays the rows out
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
		t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls a list down (first page) or up (next page) through the listener bound to it. */
	@SuppressWarnings("unchecked")
	protected static void pull(PullToRefreshListView list, boolean up) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}
}
