/*
 * Timer task that posts one banner step to the UI thread on each tick, skipped while the banner
 * has no context, which must be an Activity.
 */
package com.calnedor.campustool.views;

import android.app.Activity;

import java.util.TimerTask;

class BannerScrollTask extends TimerTask {
	final HomePageBanner banner;

	BannerScrollTask(HomePageBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		if (banner.context != null) {
			((Activity) banner.context).runOnUiThread(new BannerScrollRunnable(
					this));
		}
	}
}
