/*
 * Runs on the UI thread to set prepared countdown text on the free-goods card's text view, which
 * setCountDown must have found first.
 */
package com.calnedor.campustool.views;

import android.text.SpannableString;

class FreeGoodsCountDownUpdater implements Runnable {
	final FreeGoodsCountDown countDown;
	final SpannableString ss;

	FreeGoodsCountDownUpdater(FreeGoodsCountDown countDown, SpannableString ss) {
		this.countDown = countDown;
		this.ss = ss;
	}

	@Override
	public void run() {
		countDown.countDownText.setText(ss);
	}
}
