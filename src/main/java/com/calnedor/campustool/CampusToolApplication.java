/*
 * Keeps login and point state in static fields that the whole app shares. On startup it installs
 * the crash handler and, when the "setting" preferences record a login, restores the user id and
 * token.
 */
package com.calnedor.campustool;

import android.app.Application;
import android.content.SharedPreferences;

import com.telribex.net.CrashHandler;

/**
 * 全局会话状态: 登录用户、令牌、抵现比例和成长值
 */
public class CampusToolApplication extends Application {

	public static boolean isLoggedIn;
	public static int userId;
	public static String token;

	/**
	 * 成长值抵现比例: 多少成长值抵1元
	 */
	public static int exchangeRate;

	/**
	 * 用户当前的成长值
	 */
	public static int growValue;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(this);
		// 恢复记住的登录状态
		SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
		// When the flag is absent or false, the fields keep their defaults of false, 0 and null;
		// exchangeRate and growValue are never restored here.
		if (setting.getBoolean("isLogin", false)) {
			isLoggedIn = true;
			userId = setting.getInt("userId", 0);
			token = setting.getString("token", null);
		}
	}
}
