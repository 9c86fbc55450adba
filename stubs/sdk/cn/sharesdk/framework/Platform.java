// Stand-in for the ShareSDK library: a share target. No platform exists here; the app only takes
// it as a parameter type.
package cn.sharesdk.framework;

public class Platform {

	/** The action code a share reports. */
	public static final int SHARE = 9;
}
