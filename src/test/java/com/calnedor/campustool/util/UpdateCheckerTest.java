/*
 * Tests the update check that MainActivity starts when it is created, run by Robolectric against a
 * local ApiServer that is started before each test and stopped after it. Each test builds the
 * activity and waits for the version-update dialog, or checks that none appears. It then either
 * presses the dialog's positive button and reads the download notification posted under id 1999,
 * or reads the toast. Version comparison is probed by editing the server's version entry, reached
 * by reflection through TestSupport.state(), and the installed versionName, reached through the
 * shadow package manager, before the activity is built.
 */
package com.calnedor.campustool.util;

import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.waitFor;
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
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The update check MainActivity starts when it is created, against the server stand-in (version 1.1; the app is 1.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	/**
	 * Assigned in startServer before every test and stopped in stopServer after it, so no listener
	 * outlives a test.
	 */
	private ApiServer server;

	@Before
	public void startServer() {
		server = TestSupport.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The app started, once the server's offer of a newer version shows. */
	private static MainActivity offered() {
		// setup() drives the activity through create, start and resume, which starts the check.
		// waitFor then holds until some dialog exists. The title check makes sure that dialog is
		// the update offer and not another dialog.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("版本更新", shadowOf(dialog()).getTitle().toString());
		return main;
	}

	/** The download notification's view, or null. */
	private static View notification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Looks up the download notification by its id, 1999; the shadow gives null when nothing
		// is posted under that id, which is how the tests tell that no download began.
		Notification notification = shadowOf(manager).getNotification(1999);
		// contentView is a RemoteViews, so it has to be inflated into a real view tree before its
		// text and progress bar can be read.
		return notification == null ? null : notification.contentView.apply(context, new FrameLayout(context));
	}

	private static String notificationText(Context context) {
		View view = notification(context);
		return view == null ? null : text(view, R.id.tv_notify_text);
	}

	@Test
	public void updateDownloadsFromZeroAndRejectsAFileThatIsNotThisApp() {
		MainActivity main = offered();
		// Robolectric's device has no external storage unless a test mounts it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The positive button starts the download; storage has to be mounted before this click or
		// the app only toasts, as withoutStorageTheUpdateAsksForACard shows.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One task at a time: the download's progress replaces the first notification's text.
		long end = System.currentTimeMillis() + 10000;
		// Stops as soon as any notification exists, so its text is read before further queued
		// tasks run; the 10-second limit keeps the test from hanging when nothing is ever posted.
		while (notification(main) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// No bytes have been counted when the notification first appears, so its text reads 0%.
		assertEquals("正在下载：0%", notificationText(main));

		// The server's download is a zip holding one README.txt entry, not a package of this app,
		// so the download is expected to end with the text 下载失败.
		waitFor(() -> "下载失败".equals(notificationText(main)));
		// The whole file arrived before the package check refused it.
		assertEquals(100, ((ProgressBar) notification(main).findViewById(R.id.pb_notify)).getProgress());
		// The refused file must not be left at its target path under external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "CampusTool/app/CampusTool.apk").exists());
	}

	@Test
	public void withoutStorageTheUpdateAsksForACard() {
		Activity main = offered();
		// Storage is left unmounted here, so pressing the positive button yields the insert-card
		// toast and no download.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("请插入SD卡", TestSupport.toast());
		// A null notification proves the download never started.
		assertNull(notification(main));
	}

	@Test
	public void aTwoDigitPartIsNewerThanOneDigit() {
		((JSONObject) ReflectionHelpers.getField(TestSupport.state(), "version")).put("version", "1.10");
		Context app = RuntimeEnvironment.getApplication();
		// Changes the versionName that the app reads from the package manager for its own package.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		offered();
	}

	@Test
	public void sameVersionShowsNothing() {
		((JSONObject) ReflectionHelpers.getField(TestSupport.state(), "version")).put("version", "1.0");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The check logs the server's answer before it acts on it.
		waitFor(() -> !ShadowLog.getLogsForTag("VersionCheck").isEmpty());
		// After the answer is logged, neither an offer dialog nor a toast may exist: an equal
		// version is not treated as newer.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());
	}
}
