/*
 * Drives the check-in calendar screen reached from the personal tab and checks what it shows
 * against the test server. open logs the demo account in, builds MainActivity, switches to tab 3,
 * clicks the check-in entry and waits until the calendar marks at least one day, so every test
 * starts on a loaded calendar. marked reads the marked days back from the calendar's text-colour
 * map, and tapDay finds a day's cell on the page now shown and taps it. Together they let the
 * tests compare the calendar with Client/CheckinDates and the member's growValue on the server.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.tapTab;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class CheckinTest extends PersonalTestBase {

	/**
	 * Computed once, in the default time zone, when the class loads, so every test and every
	 * assertion uses the same day.
	 */
	private static final DateTime TODAY = DateTime.today(TimeZone.getDefault());

	private static CaldroidFragment calendar(Checkin checkin) {
		return (CaldroidFragment) checkin.getSupportFragmentManager().findFragmentById(R.id.calendar1);
	}

	/** The days the calendar marks, as yyyy-MM-dd. */
	private static Set<String> marked(Checkin checkin) {
		// A TreeSet sorts the days and drops repeats, so comparing it with the server's dates
		// ignores order.
		Set<String> days = new TreeSet<>();
		for (DateTime d : calendar(checkin).getTextColorForDateTimeMap().keySet()) {
			// date4j format tokens are upper case; this gives the same yyyy-MM-dd form the
			// server's dates use.
			days.add(d.format("YYYY-MM-DD"));
		}
		return days;
	}

	/** Taps a day of the month shown, as a finger on its cell would. */
	private static void tapDay(Checkin checkin, DateTime day) {
		CaldroidFragment cal = calendar(checkin);
		// The pager's current item, taken modulo NUMBER_OF_PAGES, picks the grid fragment that
		// shows the current month.
		DateGridFragment page = cal.getFragments().get(cal.getDateViewPager().getCurrentItem() % CaldroidFragment.NUMBER_OF_PAGES);
		List<DateTime> days = page.getGridAdapter().getDatetimeList();
		int position = 0;
		// The search has no bound, so a day that is not on the shown page runs past the end of the
		// list and throws.
		while (!days.get(position).isSameDayAs(day)) {
			position++;
		}
		tapRow(page.getGridView(), position);
	}

	private ActivityController<MainActivity> main;

	private Checkin open() {
		TestSupport.loginDemo(server);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		tapTab(main.get(), 3);
		tab().findViewById(R.id.tv_checkin).performClick();
		Checkin checkin = next(Checkin.class);
		// The calendar fills in after the dates arrive, so an empty set means the load has not
		// finished yet.
		TestSupport.waitFor(() -> !marked(checkin).isEmpty());
		return checkin;
	}

	@Test
	public void calendarMarksServerDatesAndTodayChecksIn() {
		Checkin checkin = open();
		List<String> held = ask("Client/CheckinDates").getJSONArray("dates").toJavaList(String.class);
		assertEquals(new TreeSet<>(held), marked(checkin));

		tapDay(checkin, TODAY);

		TestSupport.waitFor(() -> marked(checkin).contains(TODAY.format("YYYY-MM-DD")));
		// PersonalTabTest sees growValue 420 for the demo account, so a single check-in adds 5.
		assertEquals(425, member().getIntValue("growValue"));
		// Pausing and resuming makes the personal tab fetch the member again, so the 425 can reach
		// its label.
		main.pause().resume(); // back on the personal tab
		TestSupport.waitFor(() -> "成长值：425".equals(text(tab(), R.id.tv_personal_login_grow)));
	}

	@Test
	public void onlyTodayAndOnlyOnce() {
		Checkin checkin = open();
		// On the 1st, yesterday would fall in the previous month and not be on the shown page, so
		// tomorrow is tapped instead; either way it is a day other than today.
		tapDay(checkin, TODAY.getDay() == 1 ? TODAY.plusDays(1) : TODAY.minusDays(1));
		waitToast("只能签到当天");
		tapDay(checkin, TODAY);
		TestSupport.waitFor(() -> marked(checkin).contains(TODAY.format("YYYY-MM-DD")));
		// A second tap on today must be refused: the toast appears, growValue stays at 425 and no
		// loading dialog is left open.
		tapDay(checkin, TODAY);

		waitToast("今天已经签到过了");
		assertEquals(425, member().getIntValue("growValue"));
		assertFalse(checkin.loadingDialog.isShowing());
	}
}
