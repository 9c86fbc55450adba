/*
 * A progress callback for one download to filePath, reporting it through a single notification.
 * onStart builds a custom-layout notification at 0% that opens MainActivity when tapped, and
 * onLoading updates its percent. onSuccess first checks that the file is an archive of this same
 * package, signed like the installed app; if not, it deletes the file and takes the failure path.
 * On a match it points the notification at an install intent and starts the installer. Every
 * method uses Downloader.context and Downloader.notificationId, so Downloader.download must set
 * the context first, and each notify call replaces the same notification.
 */
package com.calnedor.campustool.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.telribex.net.Logger;

import java.io.File;
import java.util.Arrays;

final class DownloadNotifier extends com.a.a.b.a.d<File> {
	
	final String filePath;
	
	NotificationManager notificationManager;

	Notification notification;
	
	int progress;
	
	PendingIntent pendingIntent;
	
	int sdkVersion;
	
	DownloadNotifier(String filePath) {
		this.filePath = filePath;
	}

	@SuppressLint("NewApi")
	@Override
	public void onStart() {
		super.onStart();
		// Stored on the instance, and not read again after onStart.
		sdkVersion = Build.VERSION.SDK_INT;
		notificationManager = (NotificationManager) Downloader.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "校舍下载";
		Intent intent = new Intent(Downloader.context, MainActivity.class);
		pendingIntent = PendingIntent.getActivity(Downloader.context, 0, intent, 0);
		notification.contentIntent = pendingIntent;
		// largeIcon only exists from API 11 on, hence the version check and the NewApi
		// suppression.
		if (sdkVersion >= 11) {
			notification.largeIcon = BitmapFactory.decodeResource(Downloader.context.getResources(),
					R.drawable.ic_launcher);
		}
		notification.when = System.currentTimeMillis();
		notification.contentView = new RemoteViews(Downloader.context.getPackageName(),
				R.layout.download_notify);
		// The downloading string resource is formatted with the percent text, starting from "0%".
		notification.contentView.setTextViewText(R.id.tv_notify_text, String.format(Downloader.context.getString(R.string.downloading), "0%"));
		notification.contentView.setProgressBar(R.id.pb_notify, 100, 0, false);
		notificationManager.notify(Downloader.notificationId, notification);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// Multiplying before dividing keeps whole percents: total 2,000,000 and current 500,000
		// give 50,000,000 / 2,000,000 = 25.
		progress = (int) ((100 * current) / total);
		notification.contentView.setTextViewText(R.id.tv_notify_text, String.format(Downloader.context.getString(R.string.downloading), progress + "%"));
		notification.contentView.setProgressBar(R.id.pb_notify, 100, progress, false);
		notificationManager.notify(Downloader.notificationId, notification);
	}

	@Override
	public void onSuccess(com.a.a.b.e<File> file) {
		// An archive that fails the package or signature check is removed and shown as failed, and
		// no install is offered.
		if (!matchesInstalledPackage(filePath)) {
			new File(filePath).delete();
			// Called with nulls only to reuse the failure display. The bar stays at the last
			// progress reached.
			onFailure(null, null);
			return;
		}
		Uri uri = Uri.fromFile(new File(filePath));
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Replaces the MainActivity intent, so tapping the finished notification opens the
		// installer.
		pendingIntent = PendingIntent.getActivity(Downloader.context, 0, installIntent, 0);
		notification.contentIntent = pendingIntent;
		notification.contentView.setTextViewText(R.id.tv_notify_text, "下载完成");
		notification.contentView.setProgressBar(R.id.pb_notify, 100, 100, false);
		notificationManager.notify(Downloader.notificationId, notification);
		// The installer is started at once as well, so the user does not have to tap the
		// notification.
		Downloader.context.startActivity(installIntent);
		Logger.v("Download", "onSuccess");
	}

	@Override
	public void onFailure(com.a.a.a.b_2 error, String strMsg) {
		notification.contentView.setTextViewText(R.id.tv_notify_text, "下载失败");
		notification.contentView.setProgressBar(R.id.pb_notify, 100, progress, false);
		notificationManager.notify(Downloader.notificationId, notification);
		Logger.v("Download", "onFailure");
	}

	/**
	 * Returns true only when the archive parses, names this app's package, carries at least one
	 * signature, and its signature array equals the installed app's. Arrays.equals compares
	 * element by element and in order. If the installed package cannot be found, the result is
	 * false.
	 */
	private static boolean matchesInstalledPackage(String archivePath) {
		PackageManager pm = Downloader.context.getPackageManager();
		String packageName = Downloader.context.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
		if (null == archive || !packageName.equals(archive.packageName)
				|| null == archive.signatures || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
