/*
 * Tests the login screen opened from the logged-out personal tab. The first test logs in with the
 * first option of wfy_radio_button set and checks the member shown. It then clears the static
 * session and reruns the application's onCreate, to show that the session comes back from stored
 * preferences. The second test checks the order of the input checks and that a wrong password
 * leaves the app logged out.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.type;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends PersonalTestBase {

	@Test
	public void rememberedLoginShowsMemberAndSurvivesANewStart() {
		Login login = openLogin();
		type(login, R.id.et_login_phone, TestSupport.DEMO_PHONE);
		type(login, R.id.et_login_pwd, TestSupport.DEMO_PASSWORD);
		((ViewGroup) login.findViewById(R.id.wfy_radio_button)).getChildAt(0).performClick();
		tap(login, R.id.tv_login);

		waitToast("登录成功");
		assertTrue(login.isFinishing());
		assertEquals(View.VISIBLE, tab().findViewById(R.id.personal_login).getVisibility());
		TestSupport.waitFor(() -> text(tab(), R.id.tv_personal_login_account).equals("账号：小明"));

		// a new start: the session comes back from the "setting" preferences
		CampusToolApplication.isLoggedIn = false;
		CampusToolApplication.userId = 0;
		CampusToolApplication.token = null;
		RuntimeEnvironment.getApplication().onCreate();
		startOnTab(3);
		TestSupport.waitFor(() -> text(tab(), R.id.tv_personal_login_account).equals("账号：小明"));
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		Login login = openLogin();
		tap(login, R.id.tv_login);
		// The phone is checked first, then the password, and only then is the server asked.
		waitToast("请输入手机号");
		type(login, R.id.et_login_phone, TestSupport.DEMO_PHONE);
		tap(login, R.id.tv_login);
		waitToast("请输入密码");
		type(login, R.id.et_login_pwd, "654321");
		tap(login, R.id.tv_login);

		waitToast("用户名或密码错误");
		// Both must be false: the app is not logged in, and the login screen stays open.
		assertFalse(CampusToolApplication.isLoggedIn || login.isFinishing());
		// The logged-in layout is not in the tab's views, so the tab still shows its logged-out
		// form.
		assertNull(tab().findViewById(R.id.personal_login));
	}
}
