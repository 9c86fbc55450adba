/*
 * A static helper that splits milliseconds into hours, minutes and seconds after taking off one
 * second, the same step CountDownTask.run performs.
 */
package com.calnedor.campustool.util;

public class TimeCalculator {

	private static long HOUR_MILLIS = 1000 * 60 * 60;

	private static long MINUTE_MILLIS = 1000 * 60;

	public static long[] calc(long remainingMillis) {
		// Zero gives null rather than an array. Example: 61,000 becomes 60,000, which gives {0, 1,
		// 0}.
		if(remainingMillis==0){
			return null;
		}
		remainingMillis -= 1000;
		long hours = remainingMillis / HOUR_MILLIS;
		long minutes = (remainingMillis - hours * HOUR_MILLIS) / MINUTE_MILLIS;
		long seconds = (remainingMillis - hours * HOUR_MILLIS - minutes
				* MINUTE_MILLIS) / 1000;
		return new long[] { hours, minutes, seconds };
	}
}
