/*
 * Custom layout for the home-page deal card showing an image, prices, remaining count and a
 * countdown line. setCountDown parses three timestamps. If the current time is past the start, it
 * renders the elapsed time once. Otherwise it starts a one-second Timer with a CountDownTask whose
 * listener calls updateCountDownText on each tick. That method formats and colours the numbers,
 * records whether everything reached zero, and posts the text through the hosting
 * FragmentActivity, so the context must be one. Child views are found on first use, so the layout
 * must already be inflated.
 */
package com.calnedor.campustool.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.timer.CountDownTask;
import com.calnedor.campustool.util.TimeCalculator;
import com.telribex.net.ImageLoaderHelper;
import com.telribex.net.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class HomePageCountDown extends LinearLayout {
	private ImageLoaderHelper imageLoader;
	private static final String TAG = HomePageCountDown.class
			.getSimpleName();
	private ImageView imageView;
	private Context context;
	private Timer timer;
	private CountDownTask countDownTask;
	/**
	 * Package-visible for HomePageCountDownUpdater; found in setCountDown, which must run before
	 * any text is posted.
	 */
	TextView countDownText;
	private TextView remainView;
	private TextView originalPriceView;
	private TextView currentPriceView;
	/**
	 * Recomputed on every text update: true only when hours, minutes and seconds are all zero,
	 * including for the one-off elapsed display.
	 */
	private boolean countDownFinished = false;

	public HomePageCountDown(Context context) {
		super(context);
		init(context);
	}

	public HomePageCountDown(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public HomePageCountDown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		imageLoader = new ImageLoaderHelper(this.context);
	}

	public void setImage(String imageUrl) {
		if (imageView == null) {
			imageView = (ImageView) findViewById(R.id.iv_home_page_free);
		}
		imageLoader.displayImage(imageUrl, imageView);
	}

	public void setCountDown(String currentTime, String startTime,
			String endTime) {
		// A string that does not match this pattern makes the method return without touching views
		// or the timer.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);

		Date currentDate;
		Date startDate;
		Date endDate;
		try {
			currentDate = f.parse(currentTime);
			startDate = f.parse(startTime);
			endDate = f.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}

		// Positive once the current time passes the start, e.g. 2 minutes past gives 120000.
		long time = currentDate.getTime() - startDate.getTime();
		Logger.v(TAG, "time = " + time);
		if (countDownText == null) {
			countDownText = (TextView) findViewById(R.id.tv_count_down);
		}
		if (time > 0) {
			long[] result = TimeCalculator.calc(time);
			updateCountDownText(result[0], result[1], result[2]);
		} else {
			// 从开始时间到结束时间每秒倒计时
			if (countDownTask == null) {
				// Counts the span from start to end, e.g. a 30-minute window gives 1800000 ms;
				// while a task exists, later calls do not reschedule.
				countDownTask = new CountDownTask(endDate.getTime()
						- startDate.getTime());
				countDownTask
						.setCountDownListener(new HomePageCountDownListener(
								this));
				timer = new Timer();
				// Ticks start immediately and repeat every 1000 ms on the Timer thread.
				timer.schedule(countDownTask, 0, 1000);
			}
		}
	}

	final void updateCountDownText(long h, long m, long s) {
		// xx时xx分xx秒
		String countDownContent = "倒计时" + h + "小时" + m + "分" + s + "秒";
		SpannableString ss = new SpannableString(countDownContent);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.orange_title));
		// Offsets depend on digit counts around the labels "倒计时" (3), "小时" (2) and "分" (1). For
		// h=0, m=5, s=30 the text "倒计时0小时5分30秒" gets coloured ranges [3,4), [6,7) and [8,10).
		int hourLength = String.valueOf(h).length();
		int minuteLength = String.valueOf(m).length();
		int secondLength = String.valueOf(s).length();
		ss.setSpan(colorSpan, 3, 3 + hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A fresh span object per range, since setting the same object again would only move its
		// range.
		ss.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.orange_title)), 3 + hourLength + 2, 3 + hourLength + 2
						+ minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.orange_title)), 3 + hourLength + 2 + minuteLength + 1, 3
						+ hourLength + 2 + minuteLength + 1 + secondLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (h==0&&m==0&&s==0) {
			countDownFinished = true;
		}else {
			countDownFinished = false;
		}
		((FragmentActivity) context)
				.runOnUiThread(new HomePageCountDownUpdater(this, ss));
	}

	public void setPrice(float original, float current) {
		if (originalPriceView == null) {
			originalPriceView = (TextView) findViewById(R.id.tv_original_price);
		}
		if (currentPriceView == null) {
			currentPriceView = (TextView) findViewById(R.id.tv_current_price);
		}

		// Index 3 skips the three-character label, so "原价：¥99.0" colours "¥99.0".
		SpannableString ss = new SpannableString("原价：¥" + original);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.orange_title));
		ss.setSpan(colorSpan, 3, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		originalPriceView.setText(ss);

		ss = new SpannableString("现价：¥" + current);
		// Reusing the span on a new SpannableString leaves the original-price string's colouring
		// in place.
		ss.setSpan(colorSpan, 3, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		currentPriceView.setText(ss);
	}

	public void setCount(int count) {
		if (remainView == null) {
			remainView = (TextView) findViewById(R.id.tv_remain);
		}
		// Colours only the digits: count 8 gives "剩余8份" and the range [2,3).
		SpannableString ss = new SpannableString("剩余" + count + "份");
		ss.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.orange_title)), 2, ss.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		remainView.setText(ss);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The countdown ends with the view; the next setCountDown starts it again.
		if (timer != null) {
			// The task is cleared too, so the next setCountDown schedules a new one; a cancelled
			// Timer or TimerTask cannot be scheduled again.
			timer.cancel();
			timer = null;
			countDownTask = null;
		}
	}
	
}
