/*
 * Command-line runner that launches the app's launcher activity under Robolectric with native
 * graphics on a 360x640 dp xhdpi screen, then prints its view tree and latest toast. main runs the
 * single launch test through JUnitCore, prints each failure's trace and exits with 0 on success or
 * 1 otherwise. launch finds the activity in the manifest and gives background requests about two
 * seconds to answer. When the screenshot system property names a file, it also draws the window
 * into a PNG there.
 */
package com.calnedor.campustool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's launcher activity under Robolectric from a command line, prints its screen (and the
 * last toast) and exits. Not a *Test, so Surefire does not pick it up. Run with main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(AppLauncher.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app's own activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
		if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
		// If there are several launcher entries, the first one the package manager returns is
		// used.
		String name = found.get(0).activityInfo.name;
		System.out.println("Launching " + name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		// setup runs the activity's lifecycle up to resumed and visible; the intent carries the
		// explicit class name.
		Activity activity = Robolectric.buildActivity(cls, main.setClassName(context, name)).setup().get();
		// Lets the first requests answer (or fail) on their background threads.
		for (int i = 0; i < 40; i++) {
			// Idling runs whatever background work has posted to the main looper. 40 rounds of 50
			// ms add up to about 2 seconds of real time.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Title: " + activity.getTitle());
		dump(root, "");
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		String png = System.getProperty("screenshot");
		if (png != null) {
			// The bitmap has the decor view's laid-out size in pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// try-with-resources closes the file even when compress throws.
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png);
		}
	}

	private static void dump(View v, String indent) {
		// Views that are invisible or gone are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) return;
		StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			try {
				// getResourceEntryName throws for ids that have no resource entry, such as ids
				// generated at runtime, and those are printed in hex instead.
				sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Exception ignored) {
				sb.append(" #0x").append(Integer.toHexString(v.getId()));
			}
		}
		if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
		System.out.println(sb);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Each nesting level adds two spaces of indent.
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
		}
	}
}
