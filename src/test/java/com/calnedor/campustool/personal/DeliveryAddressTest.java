/*
 * Tests the delivery address screen in its two modes: opened from row 1 of the personal tab to add
 * and delete addresses, and opened from the cart's order button to pick one. rows returns -1 until
 * the list has an adapter, so waiting for 0 or 2 also waits for the load to finish.
 * serverAddresses asks the server directly, which lets each step be checked on both sides.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.tapTab;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.type;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;

public class DeliveryAddressTest extends PersonalTestBase {

	private static JSONArray serverAddresses() {
		return ask("Client/GetDeliversAddress").getJSONArray("addresses");
	}

	private static int rows(DeliveryAddress screen) {
		// -1 stands for "not loaded yet", which keeps it apart from an empty loaded list (0).
		return screen.listView.getAdapter() == null ? -1 : screen.addressList.size();
	}

	@Test
	public void addThenDeleteTheOnlyAddress() {
		TestSupport.loginDemo(server);
		// Deletes every address the demo account holds, so the screen starts with an empty list.
		for (Object held : serverAddresses()) {
			ask("Client/DeleteDeliversAddress", "addressId", ((JSONObject) held).getString("id"));
		}
		DeliveryAddress screen = openRow(1, DeliveryAddress.class);
		TestSupport.waitFor(() -> rows(screen) == 0);

		tapTitleRight(screen, R.id.wfy_title_delivery_address);
		AddAddress form = next(AddAddress.class);
		tapTitleRight(form, R.id.wfy_title_add_address);
		// The school name is checked before the detailed address; with both empty, only the school
		// message shows.
		assertEquals("学校名称不能为空", toast());
		type(form, R.id.et_add_address_school_address, "华南大学");
		tapTitleRight(form, R.id.wfy_title_add_address);
		assertEquals("详细地址不能为空", toast());
		((Spinner) form.findViewById(R.id.add_address_province_spinner)).setSelection(0);
		// Runs the province spinner's listener, which fills the dependent spinners, before
		// district 1 is picked.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) form.findViewById(R.id.add_address_district_spinner)).setSelection(1);
		type(form, R.id.et_add_address_detailed_address, "1号楼");
		tapTitleRight(form, R.id.wfy_title_add_address);
		assertTrue(form.isFinishing());
		// The form finishes with result code 1111. Robolectric does not deliver it, so
		// receiveResult hands the code and intent to the list screen, as returning to it would.
		assertEquals(1111, shadowOf(form).getResultCode());
		shadowOf(screen).receiveResult(form.getIntent(), 1111, shadowOf(form).getResultIntent());

		waitToast("添加成功");
		// The stored address joins province, city, district, school and detail with no separators.
		assertEquals("北京市北京市西城区华南大学1号楼", serverAddresses().getJSONObject(0).getString("address"));
		assertEquals(1, rows(screen));
		// Position 1 is the only address row, because the list holds two rows that are not
		// addresses (see the count minus 2 below).
		longPress(screen.listView, 1);
		press(AlertDialog.BUTTON_POSITIVE);
		waitToast("删除成功");
		assertEquals(0, serverAddresses().size());
		// The adapter's count includes the two rows that are not addresses; subtracting them
		// leaves zero addresses shown.
		assertEquals(0, screen.listView.getAdapter().getCount() - 2);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void longPressInPickModeOnlyAsksAndATapPicks() {
		TestSupport.loginDemo(server);
		MainActivity main = startOnTab(3);
		tapTab(main, 2);
		TestSupport.waitFor(() -> main.findViewById(R.id.shopping_cart_goods) != null);
		main.findViewById(R.id.tv_shopping_cart_select_all).performClick();
		main.findViewById(R.id.tv_shopping_cart_order).performClick();
		DeliveryAddress screen = next(DeliveryAddress.class);
		TestSupport.waitFor(() -> rows(screen) == 2);

		// In pick mode a long press only asks: the dialog shows and the screen stays open, and
		// pressing negative dismisses it.
		longPress(screen.listView, 1);
		assertTrue(dialog().isShowing());
		assertFalse(screen.isFinishing());
		press(AlertDialog.BUTTON_NEGATIVE);
		tapRow(screen.listView, 2);

		assertTrue(screen.isFinishing());
		// A tap picks the row: the screen finishes with result 201, passes the "orders" extra back
		// unchanged and adds the chosen address string.
		assertEquals(201, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(screen.getIntent().getStringExtra("orders"), result.getStringExtra("orders"));
		assertEquals("广东省广州市天河区华南大学西校区图书馆一楼", result.getStringExtra("address"));
	}
}
