/*
 * Forwards each countdown tick's hours, minutes and seconds to the home-page countdown so it
 * redraws its text.
 */
package com.calnedor.campustool.views;

import com.calnedor.campustool.download.DownloadProgressListener;

class HomePageCountDownListener implements DownloadProgressListener {
	final HomePageCountDown countDown;

	HomePageCountDownListener(HomePageCountDown countDown) {
		this.countDown = countDown;
	}

	@Override
	public void down(long h, long m, long s) {
		countDown.updateCountDownText(h, m, s);
	}

}
