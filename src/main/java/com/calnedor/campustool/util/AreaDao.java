/*
 * Reads the province, city and zone tables from the bundled database, which opens in the
 * constructor through DatabaseHelper. Each query aliases its sort column as _id, the column name
 * CursorAdapter needs. Cities filter by province id and zones by city id. Cursors should be used
 * before closeDatabase is called.
 */
package com.calnedor.campustool.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AreaDao {
	
	private Context context;
	
	private DatabaseHelper dbHelper;
	
	private SQLiteDatabase database;

	public AreaDao(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(this.context);
		database = dbHelper.openDatabase();
	}
	
	private final String proTable = "T_Province";
	
	private final String cityTable = "T_City";
	
	private final String zoneTable = "T_Zone";
	
	public Cursor queryPro() {
		return database.query(proTable, new String[]{"ProSort as _id", "ProName"}, null, null, null, null, null);
	}
	
	public Cursor queryCity(String proId) {
		// The id is bound through "?", so it is passed as an argument and not pasted into the SQL.
		return database.query(cityTable, new String[]{"CitySort as _id", "CityName"}, "ProId = ?", new String[]{proId}, null, null, null);
	}
	
	public Cursor queryDist(String cityId) {
		return database.query(zoneTable, new String[]{"ZoneSort as _id", "ZoneName"}, "CityId = ?", new String[]{cityId}, null, null, null);
	}
	
	/**
	 * Checks isOpen first, so calling this a second time does nothing.
	 */
	public void closeDatabase() {
		if (database.isOpen()) {
			database.close();
		}
	}
}
