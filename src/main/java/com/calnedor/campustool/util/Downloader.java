/*
 * A static entry point that downloads a file to a fixed path on external storage. The context is
 * kept in a static field, which DownloadNotifier and UpdateDialogListener read later. The URL,
 * path and a new DownloadNotifier are handed to the loader only when storage is mounted; otherwise
 * a toast is shown.
 */
package com.calnedor.campustool.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.telribex.net.Logger;

import java.io.File;

public class Downloader {
	
	static Context context;
	
	/**
	 * Every DownloadNotifier call posts under this id, so all updates replace one notification.
	 */
	static int notificationId = 1999;
	
	public static void download(Context context, String url) {
		Downloader.context = context;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Logger.v("Download", "download url = " + url);
			String filePath = Environment.getExternalStorageDirectory()
					.getPath() + "/CampusTool/app/CampusTool.apk";
			File file = new File(filePath);
			// Any file left from an earlier run is deleted before the new download starts.
			if (file.exists()) {
				file.delete();
			}
			com.a.a.a_2 loader = new com.a.a.a_2();
			loader.download(url, filePath, true, false, new DownloadNotifier(filePath));
		} else {
			Toast.makeText(context, "请插入SD卡", Toast.LENGTH_SHORT).show();
		}
	}
}
