// Stand-in for the ShareSDK library (not served by any registry here). No social platform is
// reachable from this machine: initialising keeps nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing in this stub, whereas ShareSDK's own initSDK sets the SDK up for the given
	 * context.
	 */
	public static void initSDK(Context context) {
	}
}
