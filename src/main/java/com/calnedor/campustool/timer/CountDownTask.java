/*
 * A TimerTask that counts down one second per run from the stored milliseconds and passes hours,
 * minutes and seconds to a listener. It cancels itself once all three reach zero. The result code
 * is taken after the second is subtracted.
 */
package com.calnedor.campustool.timer;

import com.calnedor.campustool.download.DownloadProgressListener;

import java.util.TimerTask;

public class CountDownTask extends TimerTask {

	private DownloadProgressListener listener;

	private long remainingMillis;
	
	private long hourMillis;
	
	private long minuteMillis;

	public CountDownTask(long remainingMillis) {
		this.remainingMillis = remainingMillis; 
		hourMillis = 1000 * 60 * 60;
		minuteMillis = 1000 * 60;
	}

	@Override
	public void run() {
		// Once remainingMillis is 0, a run does nothing.
		if (remainingMillis != 0) {
			remainingMillis -= 1000;
			// Example: 3,661,000 ms becomes 3,660,000, giving 1 hour, then 60,000 left makes 1
			// minute, then 0 seconds.
			long hours = remainingMillis / hourMillis;
			long minutes = (remainingMillis - hours * hourMillis)
					/ minuteMillis;
			long seconds = (remainingMillis - hours * hourMillis - minutes
					* minuteMillis) / 1000;
			if (null != listener) {
				listener.down(hours, minutes, seconds);
			}
			// All three are zero whenever the remainder after the subtraction is under 1000 ms.
			if (hours == 0 && minutes == 0 && seconds == 0) {
				cancel();
			}
		}
	}

	public void setCountDownListener(DownloadProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the remaining time. It does not restart a task that has already cancelled itself.
	 */
	public void setTime(long millis) {
		remainingMillis = millis;
	}

}
