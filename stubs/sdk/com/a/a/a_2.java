// Stand-in for the HTTP download helper the update code names (a small HTTP utility library that
// no registry here serves). It does the real download: the file is fetched over HTTP on a worker
// thread and written to the target path, with the callbacks run on the main thread.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.a.b_2;
import com.a.a.b.a.d;
import com.a.a.b.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * Downloads url to target. autoResume and autoRename are accepted for the caller's form; the
	 * file is always written from its start under the given name.
	 */
	public Thread download(final String url, final String target, boolean autoResume,
			boolean autoRename, final d<File> callback) {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				post(new Runnable() {
					@Override
					public void run() {
						callback.onStart();
					}
				});
				try {
					final File file = fetch(url, new File(target), callback);
					post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(new e<File>(file));
						}
					});
				} catch (final IOException ex) {
					post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(new b_2(ex), ex.getMessage());
						}
					});
				}
			}
		});
		worker.start();
		return worker;
	}

	private File fetch(String url, File file, final d<File> callback) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			final long total = connection.getContentLengthLong();
			File parent = file.getParentFile();
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				throw new IOException("cannot create " + parent);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long current = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					final long done = current;
					post(new Runnable() {
						@Override
						public void run() {
							callback.onLoading(total, done, false);
						}
					});
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} finally {
			connection.disconnect();
		}
	}

	private void post(Runnable r) {
		main.post(r);
	}
}
