/*
 * Base class for the personal tab's Robolectric tests. Each test gets a fresh ApiServer in
 * @Before, which is stopped in @After, so server state never carries from one test to the next.
 * The helpers start the app on tab 3, open Login or a row of the function list, read the member
 * from the server and drive views by click, title tap or a timed long press. openRow logs the demo
 * account in before starting, so the tab shows its logged-in list.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Shared by the personal tab's tests: a fresh server, the app started on the personal tab, and the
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

	/** The personal tab's views. */
	protected static View tab() {
		// The view of the Personal fragment's singleton, which exists only after the app has been
		// started on or switched to that tab.
		return Personal.getInstance().getView();
	}

	/** Starts the app logged out and opens Login from the personal tab. */
	protected static Login openLogin() {
		startOnTab(3);
		tab().findViewById(R.id.tv_personal_login).performClick();
		return next(Login.class);
	}

	/** Logs the demo account in, starts the app on the personal tab and opens row i of its list. */
	protected <T extends Activity> T openRow(int i, Class<T> cls) {
		TestSupport.loginDemo(server);
		startOnTab(3);
		// Waits until the tab has the member before tapping a row, so the screen opened is the
		// logged-in one.
		TestSupport.waitFor(() -> Personal.getInstance().memberInfo != null);
		tapRow((ListView) tab().findViewById(R.id.slv_personal), i);
		return next(cls);
	}

	/** What the server holds for the logged-in member. */
	protected static JSONObject member() {
		return ask("Client/MemberInfo");
	}

	protected static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Taps the right part of a WFYTitle (its last child). */
	protected static void tapTitleRight(Activity activity, int titleId) {
		ViewGroup title = (ViewGroup) activity.findViewById(titleId);
		// The right part is taken to be the last child, whatever the title's child count.
		title.getChildAt(title.getChildCount() - 1).performClick();
	}

	/** Presses list row `position` with a finger: down, held past the long-press time, up. */
	protected static void longPress(ListView list, int position) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lays the rows out
		// getChildAt counts only the laid-out rows, so the adapter position is shifted by the
		// first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The touch lands in the middle of the row, for example x = 180 for a row at left 0 that
		// is 360 wide.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling twice the long-press timeout lets the long-press check posted by ACTION_DOWN run
		// before the finger lifts.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
		t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the long press posted, such as showing a dialog, before the caller looks for
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
