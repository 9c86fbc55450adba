package com.calnedor.campustool.util;

import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.bean.ApiEndpoints;
import com.calnedor.server.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private ApiServer server;
	private HttpServer versionServer;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
		if (versionServer != null) {
			versionServer.stop(0);
		}
	}

	/** The download notification's view, or null. */
	private static View notification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(1999);
		return notification == null ? null : notification.contentView.apply(context, new FrameLayout(context));
	}

	private static String notificationText(Context context) {
		View view = notification(context);
		return view == null ? null : text(view, R.id.tv_notify_text);
	}

	@Test
	public void startOffersTheNewerVersionAndRejectsADownloadThatIsNotThisApp() {
		server = TestSupport.startServer();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("版本更新", shadowOf(dialog()).getTitle().toString());

		// Robolectric's device has no external storage unless a test mounts it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		press(DialogInterface.BUTTON_POSITIVE);

		TestSupport.waitFor(() -> "下载失败".equals(notificationText(activity)));
		// The whole file arrived before the package check refused it.
		assertEquals(100, ((ProgressBar) notification(activity).findViewById(R.id.pb_notify)).getProgress());
		File apk = new File(Environment.getExternalStorageDirectory(), "CampusTool/app/CampusTool.apk");
		assertFalse(apk.exists());
	}

	/** A version server answering one fixed reply. */
	private void answer(String json) throws Exception {
		versionServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		versionServer.createContext("/", exchange -> {
			byte[] reply = json.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		versionServer.start();
		ApiEndpoints.baseUrl = "http://127.0.0.1:" + versionServer.getAddress().getPort() + "/";
	}

	private Activity check() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowToast.reset();
		UpdateChecker.check(activity, false);
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return activity;
	}

	@Test
	public void sameVersionIsSilentServerRefusalAndNoNetworkAreToasted() throws Exception {
		answer("{\"state\":true,\"version\":\"1.0\",\"url\":\"x\",\"message\":\"m\"}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateChecker.check(activity, false);
		for (int i = 0; i < 20; i++) {
			TestSupport.waitFor(() -> true);
			Thread.sleep(50);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());
		versionServer.stop(0);

		answer("{\"state\":false,\"message\":\"暂无新版本\"}");
		check();
		assertEquals("暂无新版本", toast());
		versionServer.stop(0);
		versionServer = null;

		check();
		assertEquals(activity.getString(R.string.network_exception), toast());
	}

	@Test
	public void withoutStorageTheDownloadAsksForACard() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Downloader.download(activity, "http://127.0.0.1:1/CampusTool.apk");
		assertEquals("请插入SD卡", toast());
		assertNull(notification(activity));
	}
}
