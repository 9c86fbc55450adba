/*
 * Converts dp to pixels with the display density, which is read from the first Context passed in
 * and cached in a static field for all later calls.
 */
package com.telribex.net;

import android.content.Context;

public class DensityUtils {
	private static float density = 0;
	public static int dp2pxInt(Context ctx, float dp) {
		if (density == 0)
			density = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 and 3dp gives 4.5
		// + 0.5 = 5.
		return (int) (density * dp + 0.5f);
	} 
	
	public static float dp2pxFloat(Context ctx, float dp) {
		if (density == 0)
			density = ctx.getResources().getDisplayMetrics().density;
		return density * dp;
	} 
}
