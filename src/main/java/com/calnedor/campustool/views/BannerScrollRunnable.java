/*
 * Advances the banner's ViewPager by one page on the UI thread, logging the position first. The
 * last page wraps back to the first.
 */
package com.calnedor.campustool.views;

import com.telribex.net.Logger;

class BannerScrollRunnable implements Runnable {
	final BannerScrollTask task;

	BannerScrollRunnable(BannerScrollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Logger.v(HomePageBanner.TAG, "current item = " + task.banner.viewPager.getCurrentItem());
		Logger.v(HomePageBanner.TAG, "vp count = " + task.banner.viewPager.getAdapter().getCount());
		// The modulo makes the step wrap: with 3 pages, item 2 moves to item 0 and item 0 moves to
		// item 1.
		task.banner.viewPager.setCurrentItem((task.banner.viewPager.getCurrentItem() + 1) % task.banner.viewPager.getAdapter().getCount());
	}

}
