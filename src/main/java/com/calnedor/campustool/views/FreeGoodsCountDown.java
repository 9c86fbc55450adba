/*
 * Custom layout that fills a free-goods card with an image, original and current price, remaining
 * count, debit value and a countdown line. setCountDown parses three timestamps. If the current
 * time is past the start, it shows the elapsed time once and marks the card unbuyable. Otherwise
 * it starts a one-second Timer whose CountDownTask reports each tick through
 * FreeGoodsCountDownListener, which sets canBuy and calls updateCountDownText. That method builds
 * the coloured text on the timer thread and posts it through the hosting FragmentActivity, so the
 * context must be one. Child views are found on first use, so the card layout must already be
 * inflated into this view.
 */
package com.calnedor.campustool.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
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

public class FreeGoodsCountDown extends LinearLayout {
	private ImageLoaderHelper imageLoader;
	static final String TAG = FreeGoodsCountDown.class.getSimpleName();
	private ImageView freeImageView;
	private Context context;
	private Timer timer;
	private CountDownTask countDownTask;
	/**
	 * Package-visible so FreeGoodsCountDownUpdater can write to it; setCountDown looks it up, so
	 * that call must come before any countdown text is shown.
	 */
	TextView countDownText;
	private TextView remainView;
	private TextView originalPriceView;
	private TextView currentPriceView;
	private ImageView cartView;
	private TextView debitValueView;
	/**
	 * False by default and after the elapsed-time branch; the tick listener makes it true while
	 * any of hours, minutes or seconds is non-zero.
	 */
	boolean canBuy = false;
	

	public FreeGoodsCountDown(Context context) {
		super(context);
		init(context);
	}

	public FreeGoodsCountDown(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public FreeGoodsCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		imageLoader = new ImageLoaderHelper(this.context);
	}

	public void setImage(String imageUrl) {
		if (freeImageView == null) {
			freeImageView = (ImageView) findViewById(R.id.iv_home_page_free);
		}
		imageLoader.displayImage(imageUrl, freeImageView);
	}

	public void setCountDown(String currentTime, String startTime, String endTime) {
		// If any of the three strings fails to parse with this pattern, the method returns with no
		// view or timer change.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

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

		// Positive when the current time is after the start, e.g. 90 seconds past the start gives
		// 90000.
		long time = currentDate.getTime() - startDate.getTime();
		Logger.v(TAG, "time = " + time);
		if (countDownText == null) {
			countDownText = (TextView) findViewById(R.id.tv_count_down);
		}
		if (time > 0) {
			canBuy = false;
			long[] result = TimeCalculator.calc(time);
			updateCountDownText(result[0], result[1], result[2]);
		} else {
			// 从开始时间到结束时间每秒倒计时
			if (countDownTask == null) {
				// The task counts the whole window from start to end, e.g. 10:00:00 to 11:00:00
				// gives 3600000 ms; while a task exists, later calls start nothing new.
				countDownTask = new CountDownTask(endDate.getTime() - startDate.getTime());
				countDownTask.setCountDownListener(new FreeGoodsCountDownListener(this, time));
				Logger.v(TAG, "before timer");
				timer = new Timer();
				// The first tick runs at once, then one every 1000 ms on the Timer's own thread,
				// not the UI thread.
				timer.schedule(countDownTask, 0, 1000);
			}

		}
	}

	final void updateCountDownText(long h, long m, long s) {
		// xx时xx分xx秒
		String countDownContent = "倒计时" + h + "小时" + m + "分" + s + "秒";
		SpannableString ss = new SpannableString(countDownContent);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_title));
		// Span offsets follow digit counts: "倒计时" takes 3 chars, "小时" 2 and "分" 1. For h=5, m=12,
		// s=7 the text is "倒计时5小时12分7秒", and the coloured ranges are [3,4), [6,8) and [9,10).
		int hourLength = String.valueOf(h).length();
		int minuteLength = String.valueOf(m).length();
		int secondLength = String.valueOf(s).length();
		ss.setSpan(colorSpan, 3, 3 + hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Each range needs its own span object, because setting an object already on the string
		// moves it instead of adding a second range.
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_title)), 3 + hourLength + 2, 3 + hourLength + 2 + minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_title)), 3 + hourLength + 2 + minuteLength + 1, 3 + hourLength + 2 + minuteLength + 1 + secondLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Logger.v(TAG, "ss = " + ss);
		((FragmentActivity) context).runOnUiThread(new FreeGoodsCountDownUpdater(this, ss));
	}

	public void setPrice(float original, float current) {
		if (originalPriceView == null) {
			originalPriceView = (TextView) findViewById(R.id.tv_original_price);
		}
		if (currentPriceView == null) {
			currentPriceView = (TextView) findViewById(R.id.tv_current_price);
		}

		// Colour starts at index 3, after the three-character label, so "原价：¥12.5" colours
		// "¥12.5".
		SpannableString ss = new SpannableString("原价：¥" + original);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_title));
		ss.setSpan(colorSpan, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		originalPriceView.setText(ss);

		ss = new SpannableString("现价：¥" + current);
		// The span object is reused here, but on a different SpannableString, so the original
		// price keeps its colour.
		ss.setSpan(colorSpan, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		currentPriceView.setText(ss);
	}

	public void setCartListener(View.OnClickListener cartListener) {
		if (cartView == null) {
			cartView = (ImageView) findViewById(R.id.iv_free_goods_list_view_cart);
		}
		cartView.setOnClickListener(cartListener);
	}

	public void setCount(int count) {
		if (remainView == null) {
			remainView = (TextView) findViewById(R.id.tv_remain);
		}
		SpannableString ss = new SpannableString("剩余" + count + "份");
		// Only the number between "剩余" and "份" is coloured: count 15 gives "剩余15份" and the range
		// [2,4).
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_title)), 2, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		remainView.setText(ss);
	}
	
	public void setDebitValue(int debitValue) {
		if (debitValueView == null) {
			debitValueView = (TextView) findViewById(R.id.tv_debit_value);
		}
		// The resource label is followed directly by the number, with no styling.
		debitValueView.setText(this.getResources().getString(R.string.debit_value) + debitValue);
	}

	public boolean isCanBuy() {
		return canBuy;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The countdown ends with the view; the next setCountDown starts it again.
		if (timer != null) {
			// The task is cleared as well, so setCountDown's null check schedules a new one; a
			// cancelled Timer or TimerTask cannot be scheduled again.
			timer.cancel();
			timer = null;
			countDownTask = null;
		}
	}
	
}
