/*
 * Receives each countdown tick and marks the card buyable unless all three values are zero. It
 * then passes the values on to redraw the countdown text.
 */
package com.calnedor.campustool.views;

import com.calnedor.campustool.download.DownloadProgressListener;
import com.telribex.net.Logger;

class FreeGoodsCountDownListener implements DownloadProgressListener {
	final FreeGoodsCountDown countDown;
	/**
	 * Current minus start time when the countdown was scheduled; here it is only logged.
	 */
	final long timeDiff;

	FreeGoodsCountDownListener(FreeGoodsCountDown countDown, long timeDiff) {
		this.countDown = countDown;
		this.timeDiff = timeDiff;
	}

	@Override
	public void down(long h, long m, long s) {
		if (h == 0 && m == 0 && s == 0) {
			countDown.canBuy = false;
		}else {
			countDown.canBuy = true;
		}
		Logger.v(FreeGoodsCountDown.TAG, "time = " + timeDiff);
		countDown.updateCountDownText(h, m, s);
	}

}
