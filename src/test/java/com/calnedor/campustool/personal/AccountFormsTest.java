/*
 * Drives the register and forgotten-password forms from Login: a code is requested, then either
 * the code the server sent or a wrong one is typed. On success returnTo hands the form's result to
 * Login, which fills in the phone and password, and the outcome is checked with direct server
 * calls. server.lastCode gives the code the server sent for a phone.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.type;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;

/** Register and forgotten password, both opened from Login and answering it with 101. */
public class AccountFormsTest extends PersonalTestBase {

	/**
	 * A phone not yet registered, unlike TestSupport.DEMO_PHONE, which the register test shows is
	 * already known.
	 */
	private static final String NEW_PHONE = "13900000002";

	/** Fills the shared register/forget_pwd form ids. */
	private static void fill(Activity form, String phone, String pwd, String rePwd, String code) {
		type(form, R.id.et_register_phone, phone);
		type(form, R.id.et_register_pwd, pwd);
		type(form, R.id.et_register_repwd, rePwd);
		type(form, R.id.et_register_code, code);
	}

	/** Hands the form's result back to Login, as the system would after finish(). */
	private static void returnTo(Login login, Activity form) {
		// The result is checked before it is handed on, and the form's own intent takes the place
		// of the one Login started it with.
		assertTrue(form.isFinishing());
		assertEquals(101, shadowOf(form).getResultCode());
		shadowOf(login).receiveResult(form.getIntent(), 101, shadowOf(form).getResultIntent());
	}

	private String wrongCode(String phone) {
		// Picks a six-digit code sure to differ from the one sent: 000000, or 111111 when 000000
		// was the one sent.
		return "000000".equals(server.lastCode(phone)) ? "111111" : "000000";
	}

	@Test
	public void registerWithCodeAndReferrerFillsLogin() {
		Login login = openLogin();
		tap(login, R.id.tv_login_register);
		Register register = next(Register.class);
		type(register, R.id.et_register_phone, NEW_PHONE);
		tap(register, R.id.tv_register_get_code);
		waitToast("验证码已发送");
		fill(register, NEW_PHONE, "abcdef", "abcdef", server.lastCode(NEW_PHONE));
		// Using the demo phone as referrer puts the new member first in the demo member's
		// recommend list.
		type(register, R.id.et_register_recommend_phone, TestSupport.DEMO_PHONE);
		tap(register, R.id.tv_register);

		waitToast("注册成功");
		returnTo(login, register);
		assertEquals(NEW_PHONE, text(login.getWindow().getDecorView(), R.id.et_login_phone));
		assertEquals("abcdef", text(login.getWindow().getDecorView(), R.id.et_login_pwd));
		// The new account can log in on the server with the chosen password.
		assertTrue(server.call("Client/Login", "userName", NEW_PHONE, "password", "abcdef").getBooleanValue("state"));
		TestSupport.loginDemo(server);
		assertEquals(NEW_PHONE, ask("Client/PersonalInfo").getJSONArray("myRecommend").getJSONObject(0).getString("phone"));
	}

	@Test
	public void registerRefusesMismatchWrongCodeAndKnownPhone() {
		Login login = openLogin();
		tap(login, R.id.tv_login_register);
		Register register = next(Register.class);
		type(register, R.id.et_register_phone, TestSupport.DEMO_PHONE);
		tap(register, R.id.tv_register_get_code);
		// Asking for a code for a phone already registered is refused.
		waitToast("该手机号已注册");
		type(register, R.id.et_register_phone, NEW_PHONE);
		tap(register, R.id.tv_register_get_code);
		waitToast("验证码已发送");
		// Only the repeated password differs, so only the mismatch toast is expected.
		fill(register, NEW_PHONE, "abcdef", "abcdeg", server.lastCode(NEW_PHONE));
		tap(register, R.id.tv_register);
		waitToast("两次输入的密码不一致");
		fill(register, NEW_PHONE, "abcdef", "abcdef", wrongCode(NEW_PHONE));
		tap(register, R.id.tv_register);

		waitToast("验证码错误");
		assertFalse(register.isFinishing());
	}

	@Test
	public void forgottenPasswordIsResetAndLogsIn() {
		Login login = openLogin();
		tap(login, R.id.tv_login_forget_pwd);
		ForgetPwd forget = next(ForgetPwd.class);
		type(forget, R.id.et_register_phone, TestSupport.DEMO_PHONE);
		tap(forget, R.id.tv_register_get_code);
		waitToast("验证码已发送");
		// A wrong code is refused first; the sent code then resets the password.
		fill(forget, TestSupport.DEMO_PHONE, "newpass", "newpass", wrongCode(TestSupport.DEMO_PHONE));
		tap(forget, R.id.tv_register);
		waitToast("验证码错误");
		fill(forget, TestSupport.DEMO_PHONE, "newpass", "newpass", server.lastCode(TestSupport.DEMO_PHONE));
		tap(forget, R.id.tv_register);

		waitToast("重置成功");
		returnTo(login, forget);
		assertEquals("newpass", text(login.getWindow().getDecorView(), R.id.et_login_pwd));
		// Login uses the newly filled-in password, so a successful login proves the reset.
		tap(login, R.id.tv_login);
		waitToast("登录成功");
		assertTrue(login.isFinishing());
	}
}
