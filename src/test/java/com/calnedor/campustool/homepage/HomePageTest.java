/*
 * Checks the home tab: the banner pager and the free item card load from the server, turn and tick
 * on timers, open a goods detail when tapped, reload on a pull-down, and stop once MainActivity is
 * destroyed; and each menu cell opens its own screen, with express needing a login.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.assertLoginPrompt;
import static com.calnedor.campustool.TestSupport.menu;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.state;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends HomeFlow {
	/**
	 * Takes the next started activity off the queue, so each call checks exactly one start; with
	 * nothing started the null intent throws.
	 */
	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void bannersAndTheFreeItemCardShowAndPullDownReloadsThem() throws Exception {
		HomePage home = home();
		ViewPager pager = (ViewPager) home.banner.findViewById(R.id.vp_banner);
		ViewGroup dots = (ViewGroup) home.banner.findViewById(R.id.ll_banner_indicator);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		TestSupport.waitFor(() -> pager.getCurrentItem() == 1); // it turns by itself every 3 s
		assertTrue(dots.getChildAt(1).isSelected());
		// a tap on a banner (pages 0-2 are made now) opens its goods' detail, a free item's as free goods
		Set<String> opened = new TreeSet<>();
		// Clicks every page the pager holds; collecting "id flag" pairs into a TreeSet makes the
		// check independent of the order the pages are held in.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent detail = shadowOf(home.getActivity()).getNextStartedActivity();
			assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());
			opened.add(detail.getIntExtra("id", 0) + " " + detail.getStringExtra("flag"));
		}
		// Two banners open plain goods (no flag) and the one for 501 opens the free item, the only
		// intent carrying the free_goods flag.
		assertEquals("[1 null, 11 null, 501 free_goods]", opened.toString());
		assertEquals(View.VISIBLE, home.countDown.getVisibility());
		assertEquals("剩余20份", text(home.countDown, R.id.tv_remain));
		assertEquals("现价：¥1.0", text(home.countDown, R.id.tv_current_price));
		assertEquals("原价：¥15.0", text(home.countDown, R.id.tv_original_price));
		TestSupport.waitFor(() -> text(home.countDown, R.id.tv_count_down).startsWith("倒计时4小时5"));
		home.countDown.performClick();
		assertEquals(501, shadowOf(home.getActivity()).getNextStartedActivity().getExtras().getInt("id"));

		// no free item any more: the pull-down reload hides the card and a tap opens nothing
		Field frees = state().getClass().getDeclaredField("frees");
		frees.setAccessible(true);
		((Map<?, ?>) frees.get(state())).clear();
		pull(home.scrollView, false);
		assertEquals(View.GONE, home.countDown.getVisibility());
		// The three goods items survive the reload, so only the card is affected.
		assertEquals(3, home.items.size());
		home.countDown.performClick();
		assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
	}

	@Test
	public void theBannerAndTheCountdownStopWhenTheAppCloses() throws Exception {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		View home = app.get().getSupportFragmentManager().findFragmentById(R.id.fm_1).getView();
		TestSupport.waitFor(() -> text(home, R.id.tv_count_down).startsWith("倒计时"));
		// Destroying the activity has to stop both the banner timer and the countdown timer.
		app.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle(); // a tick posted before the timer stopped may still be queued
		String shown = text(home, R.id.tv_count_down);
		int page = ((ViewPager) home.findViewById(R.id.vp_banner)).getCurrentItem();
		Thread.sleep(3300); // past a turn of the banner and three ticks of the countdown
		// Idling after the wait runs anything the timers posted meanwhile; unchanged text and page
		// then show that both have stopped.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, text(home, R.id.tv_count_down));
		assertEquals(page, ((ViewPager) home.findViewById(R.id.vp_banner)).getCurrentItem());
	}

	@Test
	public void menuCellsOpenTheirScreensAndExpressAsksToLogIn() {
		HomePage home = home();
		Activity main = home.getActivity();
		// Cell 1 toasts a request to choose a range before starting DistributionRange, and cell 2
		// starts nothing but switches the tab host to tab 1.
		menu(main, 0);
		assertEquals(FreeGoods.class.getName(), started(main));
		menu(main, 1);
		assertEquals("请先选择配送范围", toast());
		assertEquals(DistributionRange.class.getName(), started(main));
		menu(main, 3);
		assertEquals(FeedBackList.class.getName(), started(main));
		menu(main, 5);
		assertEquals(SupportList.class.getName(), started(main));
		menu(main, 4);
		// Express asks a guest to log in; after loginDemo the same cell opens Express.
		assertLoginPrompt();
		TestSupport.loginDemo(server);
		menu(main, 4);
		assertEquals(Express.class.getName(), started(main));
		menu(main, 2);
		assertEquals(1, ((TabHost) main.findViewById(R.id.wfy_tabhost)).getCurrentTab());
	}
}
