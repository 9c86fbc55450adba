/*
 * Provides the bundled ct.db file: on first use it is copied from the app assets into the files
 * directory, then opened read-only. openDatabase opens the file by its path and never calls
 * getReadableDatabase or getWritableDatabase, so the empty onCreate and onUpgrade are not reached
 * through it.
 */
package com.calnedor.campustool.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	private final static String DB_NAME = "ct.db";

	private final static int DB_VERSION = 1;

	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase openDatabase() {
		File file = new File(context.getFilesDir(), DB_NAME);
		// copy the bundled database out of the assets on first use
		if (!file.exists()) {
			try (InputStream is = context.getAssets().open(DB_NAME);
					FileOutputStream fos = new FileOutputStream(file)) {
				// Copies in 1024-byte chunks until read returns -1. Only count bytes of each chunk
				// are written, so a short final read adds no stale bytes.
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy is removed, so the next open copies the whole file again.
				file.delete();
			}
		}
		// Read-only, so callers can only query. If the copy failed and the file was deleted,
		// opening without CREATE_IF_NECESSARY throws.
		return SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
	}

}
