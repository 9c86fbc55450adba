/*
 * Forwards every tab change from the host to the activity, which restyles the tab buttons; the tab
 * id goes unused.
 */
package com.telribex.bottomtabhost;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final WFYBottomTabActivity activity;
	
	TabChangeListener(WFYBottomTabActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.onTabSelectionChanged();
	}

}
