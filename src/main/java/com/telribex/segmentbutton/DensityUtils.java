/*
 * Converts dp to pixels using a density taken from the first context passed in. That density is
 * cached in a static field that both methods share, so contexts passed later are ignored.
 */
package com.telribex.segmentbutton;

import android.content.Context;

public class DensityUtils {
	private static float density=0;
	public static int dp2pxInt(Context context,float dpValue){
        if(density == 0){
            density = context.getResources().getDisplayMetrics().density;
        }
        // Rounds to nearest: 1.5 dp at density 3 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * density + 0.5f);
    }
 
    public static float dp2pxFloat(Context context,float dpValue){
        if(density == 0){
            density = context.getResources().getDisplayMetrics().density;
        }
        // No rounding: 8 dp at density 2 gives 16.0.
        return dpValue * density;
    }
}
