/*
 * Checks the logged-in personal tab against the demo member and the logout flow. The first test
 * waits for the member to load, then reads the labels, the exchange rate the app keeps and the
 * function list, whose last row opens the logout dialog. The second test opens the orders and cart
 * tabs before logging out, so their views exist and can be seen hidden afterwards, along with the
 * stored "isLogin" flag.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.message;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.tapTab;
import static com.calnedor.campustool.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;

public class PersonalTabTest extends PersonalTestBase {

	@Test
	public void loggedInTabShowsMemberInfoAndFunctions() {
		TestSupport.loginDemo(server);
		startOnTab(3);
		// The grow label starts as its 4-character prefix "成长值："; a longer text means the value
		// has been filled in.
		TestSupport.waitFor(() -> text(tab(), R.id.tv_personal_login_grow).length() > 4);

		assertEquals("账号：小明", text(tab(), R.id.tv_personal_login_account));
		assertEquals("余额：¥36.5", text(tab(), R.id.tv_personal_login_remain));
		assertEquals("等级：3", text(tab(), R.id.tv_personal_login_rank));
		assertEquals("成长值：420", text(tab(), R.id.tv_personal_login_grow));
		// The tip is worked out by the app from level 3 and 420 growth; the test pins the text it
		// shows.
		assertEquals("再获得180成长值即可升级", text(tab(), R.id.tv_personal_login_grow_tip));
		assertEquals(100, CampusToolApplication.exchangeRate);

		ListView list = (ListView) tab().findViewById(R.id.slv_personal);
		// Eight function rows; tapping row 7, the last one, opens the logout dialog.
		assertEquals(8, list.getAdapter().getCount());
		tapRow(list, 7);
		assertEquals("退出登录", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void logoutShowsLoginViewAndHidesCartAndOrders() {
		TestSupport.loginDemo(server);
		MainActivity main = startOnTab(3);
		// Visiting tabs 1 and 2 builds the orders pager and the cart view, and waiting for the
		// cart goods view makes sure it exists before the logout.
		tapTab(main, 1);
		tapTab(main, 2);
		TestSupport.waitFor(() -> main.findViewById(R.id.shopping_cart_goods) != null);
		tapTab(main, 3);

		tab().findViewById(R.id.tv_personal_exit_login).performClick();
		assertEquals("确定要退出当前账号吗？", message().toString());
		press(AlertDialog.BUTTON_POSITIVE);

		assertFalse(CampusToolApplication.isLoggedIn);
		// Defaulting to true makes the check fail if the key is missing, not only if it is true.
		assertFalse(main.getSharedPreferences("setting", 0).getBoolean("isLogin", true));
		assertEquals(View.VISIBLE, tab().findViewById(R.id.personal_no_login).getVisibility());
		assertEquals(View.GONE, tab().findViewById(R.id.personal_login).getVisibility());
		// The orders pager and the cart goods are made INVISIBLE, not GONE, while the personal tab
		// swaps its layouts with GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.vp_order).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.shopping_cart_goods).getVisibility());
	}
}
