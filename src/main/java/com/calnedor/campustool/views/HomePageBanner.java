/*
 * Frame layout holding an image ViewPager and a dot indicator that advances itself every three
 * seconds when there is more than one image. setAdapter installs a new pager adapter and rebuilds
 * the indicator. On the first call with two or more images, it starts a Timer whose
 * BannerScrollTask posts each step to the UI thread. Detaching from the window cancels the timer.
 * The pager and indicator container are found among the children, so the layout must be inflated
 * first.
 */
package com.calnedor.campustool.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calnedor.campustool.BannerPagerAdapter;
import com.calnedor.campustool.R;
import com.calnedor.campustool.bean.ImageBean;
import com.calnedor.campustool.homepage.DotIndicator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageBanner extends FrameLayout {
	/**
	 * Read by BannerScrollTask, which casts it to Activity to post each step.
	 */
	Context context;
	ViewPager viewPager;

	private DotIndicator indicator;

	private TimerTask scrollTask;

	private Timer timer;

	protected static final String TAG = HomePageBanner.class.getSimpleName();
	
	public HomePageBanner(Context context) {
		super(context);
		init(context);
	}

	public HomePageBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HomePageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	public void setAdapter(List<ImageBean> beans) {
		if(viewPager == null) {
			viewPager = (ViewPager) findViewById(R.id.vp_banner);
		}
		viewPager.setAdapter(new BannerPagerAdapter(context, beans));
		// add indicator
		if(indicator != null) {
			// The previous indicator is torn down before one is built for the new adapter.
			indicator.destroy();
		}
		indicator = new DotIndicator(context, (LinearLayout) findViewById(R.id.ll_banner_indicator), viewPager);
		indicator.build();
		// The task and timer are only created when none exist, so later calls keep the existing
		// schedule whatever the new page count.
		if(scrollTask == null && viewPager.getAdapter().getCount() > 1) {
			scrollTask = new BannerScrollTask(this);
		}
		if(timer == null && viewPager.getAdapter().getCount() > 1) {
			timer = new Timer();
			// The first step comes after 3000 ms, then one every 3000 ms.
			timer.schedule(scrollTask, 3000, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The auto-advance ends with the view; the next setAdapter starts it again.
		if (timer != null) {
			// A cancelled Timer cannot schedule again, so both fields are nulled for setAdapter to
			// create fresh ones.
			timer.cancel();
			timer = null;
			scrollTask = null;
		}
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}
}
