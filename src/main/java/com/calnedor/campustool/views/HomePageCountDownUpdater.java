/*
 * Runs on the UI thread to set prepared countdown text on the home-page countdown's text view,
 * which setCountDown found earlier.
 */
package com.calnedor.campustool.views;

import android.text.SpannableString;

class HomePageCountDownUpdater implements Runnable {
	final HomePageCountDown countDown;
	final SpannableString ss;

	HomePageCountDownUpdater(HomePageCountDown countDown, SpannableString ss) {
		this.countDown = countDown;
		this.ss = ss;
	}

	@Override
	public void run() {
		countDown.countDownText.setText(ss);
	}
}
