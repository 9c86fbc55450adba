/*
 * Checks that after Robolectric has started the application, the default uncaught exception
 * handler is the CrashHandler singleton itself.
 */
package com.calnedor.campustool;

import static org.junit.Assert.assertSame;

import com.telribex.net.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampusToolApplicationTest {

	@Test
	public void theStartInstallsTheCrashHandler() {
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
