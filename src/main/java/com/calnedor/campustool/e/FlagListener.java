package com.calnedor.campustool.e;

/**
 * 登录状态监听
 */
public interface FlagListener {

	/**
	 * @param isLoggedIn true为已登录, false为已退出
	 */
	void update(boolean isLoggedIn);
}
