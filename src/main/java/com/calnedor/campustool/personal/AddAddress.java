/*
 * Lets the user pick a province, city and district from three chained spinners, next to fields for
 * a school address and a detailed address. AreaDao cursors back the spinners. Each choice drives
 * the next query: the province _id selects its cities, and the city _id selects its districts.
 * onProvinceSelected and onCitySelected replace the cursor one level down, close the old one and
 * reset the lower selections to the first row. The name getters move the adapter's cursor to a
 * stored position and read one column.
 */
package com.calnedor.campustool.personal;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.util.AreaDao;
import com.telribex.net.Logger;
import com.telribex.title.WFYTitle;

public class AddAddress extends BaseActivity {

	EditText schoolAddressEdit;
	EditText detailedAddressEdit;

	private WFYTitle titleBar;

	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner districtSpinner;
	private CursorAdapter provinceAdapter;
	private CursorAdapter cityAdapter;
	private CursorAdapter districtAdapter;
	private Cursor provinceCursor;
	private Cursor cityCursor;
	private Cursor districtCursor;

	Context context;
	private AreaDao database;

	/**
	 * The positions index rows of the current adapters' cursors. provinceId and cityId are the _id
	 * values at those rows.
	 */
	private String provinceId;
	int provincePosition;
	private String cityId;
	int cityPosition;
	private int districtPosition;
	private final String TAG = "AddAddress";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);

		context = this;
		database = new AreaDao(context);

		bindViews();

		initAdapters();

		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursors and the AreaDao opened in onCreate are closed here, so they live as long as
		// the activity.
		provinceCursor.close();
		cityCursor.close();
		districtCursor.close();
		database.closeDatabase();
	}

	private void bindViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title_add_address);
		provinceSpinner = (Spinner) findViewById(R.id.add_address_province_spinner);
		citySpinner = (Spinner) findViewById(R.id.add_address_city_spinner);
		districtSpinner = (Spinner) findViewById(R.id.add_address_district_spinner);
		schoolAddressEdit = (EditText) findViewById(R.id.et_add_address_school_address);
		detailedAddressEdit = (EditText) findViewById(R.id.et_add_address_detailed_address);
	}

	private void initAdapters() {
		Logger.v(TAG, "-->initAdapter");
		// init adapter
		provinceCursor = database.queryPro();
		provinceAdapter = new SimpleCursorAdapter(context, R.layout.add_address_spinner_item, provinceCursor, new String[] { "ProName" }, new int[] { android.R.id.text1 }, 0);
		provinceSpinner.setAdapter(provinceAdapter);
		
		// Row 11 is the starting province. provincePosition is set by hand because getProvinceId
		// reads it at once, before any item listener has fired.
		provinceSpinner.setSelection(11);
		provincePosition = 11;
		provinceId = getProvinceId();

		cityCursor = database.queryCity(provinceId);
		cityAdapter = new SimpleCursorAdapter(context, R.layout.add_address_spinner_item, cityCursor, new String[] { "CityName" }, new int[] { android.R.id.text1 }, 0);
		citySpinner.setAdapter(cityAdapter);
		// The city that the spinner currently shows decides which districts are queried first.
		cityPosition = citySpinner.getSelectedItemPosition();
		cityId = getCityId();

		districtCursor = database.queryDist(cityId);
		districtAdapter = new SimpleCursorAdapter(context, R.layout.add_address_spinner_item, districtCursor, new String[] { "ZoneName" }, new int[] { android.R.id.text1 }, 0);
		districtSpinner.setAdapter(districtAdapter);
		districtPosition = districtSpinner.getSelectedItemPosition();
	}

	private void bindListeners() {
		titleBar.setOnLeftClickListener(new AddAddressBackListener(this));
		titleBar.setOnRightClickListener(new AddAddressSaveListener(this));

		provinceSpinner.setOnItemSelectedListener(new AddAddressProvinceListener(this));
		citySpinner.setOnItemSelectedListener(new AddAddressCityListener(this));
	}

	/**
	 * Called with the new province row. It reloads the cities and then cascades to the first city,
	 * so the district list always matches the shown city.
	 */
	void onProvinceSelected(int position) {
		provincePosition = position;
		provinceId = getProvinceId();

		// swapCursor returns the old cursor without closing it, so the old cursor is closed here
		// first to avoid leaking it.
		cityCursor.close();
		cityCursor = database.queryCity(provinceId);
		cityAdapter.swapCursor(cityCursor);
		citySpinner.setSelection(0);

		cityPosition = 0;
		onCitySelected(0);
	}

	/**
	 * The same pattern one level down. districtPosition is reset to 0 to match setSelection(0).
	 */
	final void onCitySelected(int position) {
		cityPosition = position;
		cityId = getCityId();

		districtCursor.close();
		districtCursor = database.queryDist(cityId);
		districtAdapter.swapCursor(districtCursor);
		districtSpinner.setSelection(0);

		districtPosition = 0;
	}

	private String getProvinceId() {
		Cursor cursor = provinceAdapter.getCursor();
		cursor.moveToPosition(provincePosition);
		return cursor.getString(cursor.getColumnIndex("_id"));
	}

	private String getCityId() {
		Cursor cursor = cityAdapter.getCursor();
		cursor.moveToPosition(cityPosition);
		return cursor.getString(cursor.getColumnIndex("_id"));
	}

	final String getProvinceName() {
		Cursor cursor = provinceAdapter.getCursor();
		cursor.moveToPosition(provincePosition);
		return cursor.getString(cursor.getColumnIndex("ProName"));
	}

	final String getCityName() {
		Cursor cursor = cityAdapter.getCursor();
		cursor.moveToPosition(cityPosition);
		return cursor.getString(cursor.getColumnIndex("CityName"));
	}

	/**
	 * Unlike the province and city getters, this reads the spinner's live selection rather than a
	 * stored position.
	 */
	final String getDistrictName() {
		Cursor cursor = districtAdapter.getCursor();
		cursor.moveToPosition(districtSpinner.getSelectedItemPosition());
		return cursor.getString(cursor.getColumnIndex("ZoneName"));
	}
}
