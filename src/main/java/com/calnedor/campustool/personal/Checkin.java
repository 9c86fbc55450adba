/*
 * Shows a month calendar of the user's check-in days. onCreate builds the Caldroid fragment, which
 * either restores state saved under one key or starts at the current month. It then shows a
 * loading dialog and requests the check-in dates. Replies arrive through success, which dismisses
 * the dialog. For CHECKIN_DATES it highlights every returned date, and for CHECKIN_SUCCESS it
 * highlights todayDate. todayDate must be set before a CHECKIN_SUCCESS arrives, because
 * markCheckinDate parses it.
 */
package com.calnedor.campustool.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.ResultCallback;
import com.calnedor.campustool.dialog.LoadingDialog;
import com.calnedor.campustool.request.CheckinDatesRequest;
import com.calnedor.campustool.request.CheckinRequest;
import com.roomorama.caldroid.CaldroidFragment;
import com.telribex.title.WFYTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Checkin extends BaseActivity {

	private WFYTitle titleBar;
	private CaldroidFragment calendarFragment;
	private CheckinDatesRequest datesRequest;

	private static final String TAG = Checkin.class.getSimpleName();
	LoadingDialog loadingDialog;
	SimpleDateFormat dateFormat;
	CheckinRequest checkinRequest;
	String todayDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin);

		titleBar = (WFYTitle) findViewById(R.id.wfy_checkin);
		titleBar.setOnLeftClickListener(new CheckinBackListener(this));

		if (null == datesRequest) {
			datesRequest = new CheckinDatesRequest(this);
		}

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		calendarFragment = new CaldroidFragment();

		if (savedInstanceState != null) {
			// Same key that onSaveInstanceState writes, so the shown month and settings survive
			// recreation.
			calendarFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
		} else {
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH counts from zero, so one is added: January, which is 0, is passed as
			// 1.
			args.putInt("month", cal.get(Calendar.MONTH) + 1);
			args.putInt("year", cal.get(Calendar.YEAR));
			args.putBoolean("enableSwipe", true);
			args.putBoolean("sixWeeksInCalendar", true);
			args.putInt("themeResource", R.style.CaldroidDefault);
			calendarFragment.setArguments(args);
		}

		android.support.v4.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.calendar1, calendarFragment);
		t.commit();

		// Setup listener
		calendarFragment.setCaldroidListener(new CheckinCalendarListener(this));

		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "process");

		datesRequest.get(String.valueOf(CampusToolApplication.userId), CampusToolApplication.token);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (calendarFragment != null) {
			calendarFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}

	@Override
	public Object success(Object obj, ResultCallback.ResultAction action) {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		switch (action) {
			case CHECKIN_SUCCESS:
				markCheckinDate();
				break;
			case CHECKIN_DATES:
				setCheckinDates(obj);
				break;
			default:
				break;
		}
		// After its own handling, the result is still passed on to the base class.
		return super.success(obj, action);
	}

	private void markCheckinDate() {

		// If todayDate fails to parse, date stays null and is still handed to the calendar.
		Date date = null;
		try {
			date = dateFormat.parse(todayDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Highlight the date
		calendarFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.color.blue), date);
		calendarFragment.setTextColorForDate(R.color.white, date);

		calendarFragment.refreshView();
	}

	/**
	 * Uses the same yyyy-MM-dd pattern that parses todayDate and the server dates, so the strings
	 * round-trip.
	 */
	final String getCurrentDate() {
		return dateFormat.format(new Date());
	}

	/**
	 * Set checkin dates to calendar
	 */
	public void setCheckinDates(Object obj) {

		// The CHECKIN_DATES result must be a JSONArray of yyyy-MM-dd strings. An entry that fails
		// to parse is passed on as a null date.
		JSONArray dateArray = (JSONArray) obj;

		for (int i = 0; i < dateArray.size(); i++) {

			Date date = null;
			try {
				date = dateFormat.parse(dateArray.getString(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Highlight the date
			calendarFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.color.blue), date);
			calendarFragment.setTextColorForDate(R.color.white, date);
		}

		// One refresh after all dates are set, rather than one per date.
		calendarFragment.refreshView();
	}
}
