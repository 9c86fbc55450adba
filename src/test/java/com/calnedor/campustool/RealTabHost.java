/*
 * Empty shadow bodies replace no method of TabHost or TabSpec, and extending ShadowViewGroup keeps
 * the usual view group shadow for TabHost.
 */
package com.calnedor.campustool;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps a tab list of its own and never puts the indicators into
 * the TabWidget. These empty shadows, named in robolectric.properties, let the real TabHost run as
 * on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
