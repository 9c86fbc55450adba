/*
 * Builds each tab's page by treating the tab's tag as a layout resource name, looking it up in the
 * activity's package and inflating it through the activity's target context.
 */
package com.telribex.bottomtabhost;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

class TabContentCreator implements TabHost.TabContentFactory {
	final WFYBottomTabActivity activity;
	TabContentCreator(WFYBottomTabActivity p_activity) {
		this.activity  = p_activity;
	}

	@Override
	public View createTabContent(String tag) {
		return LayoutInflater
	    	       .from(activity.targetContext)
	    	       .inflate(activity.resources.getIdentifier(tag, "layout", activity.packageName), null);
	}

}
