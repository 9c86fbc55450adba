package com.calnedor.campustool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.server.ApiServer;

import java.util.function.BooleanSupplier;

/**
 * Test helpers: the server stand-in on a free port, a logged-in session, and waiting for the
 * requests that run on background threads.
 */
public final class TestSupport {

	public static final String DEMO_PHONE = "13800000001";
	public static final String DEMO_PASSWORD = "123456";

	private TestSupport() {
	}

	/** Starts a fresh server stand-in and points the app at it; logged out. */
	public static ApiServer startServer() {
		ApiServer server = new ApiServer();
		int port = server.start(0);
		ApiEndpoints.baseUrl = "http://127.0.0.1:" + port + "/";
		ApiEndpoints.hostUrl = ApiEndpoints.baseUrl;
		CampusToolApplication.isLoggedIn = false;
		CampusToolApplication.userId = 0;
		CampusToolApplication.token = null;
		return server;
	}

	/** Logs the demo account in on the server and sets the session as the login screen does. */
	public static void loginDemo(ApiServer server) {
		JSONObject reply = server.call("Client/Login", "userName", DEMO_PHONE, "password", DEMO_PASSWORD);
		CampusToolApplication.userId = reply.getIntValue("userId");
		CampusToolApplication.token = reply.getString("token");
		CampusToolApplication.isLoggedIn = true;
	}

	/** Runs the main looper until the condition holds (requests answer on background threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
