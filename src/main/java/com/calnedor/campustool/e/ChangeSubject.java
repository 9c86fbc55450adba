/*
 * Keeps the cart page as a listener once it exists and calls update on every attached listener
 * when change runs.
 */
package com.calnedor.campustool.e;

import com.calnedor.campustool.shopping.Shopping;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车变化通知
 */
public class ChangeSubject {
	private List<UpdateListener> listeners = new ArrayList<UpdateListener>();

	/**
	 * 注册购物车页面, 未打开过购物车时没有实例
	 */
	public void attach() {
		Shopping shopping = Shopping.getInstance();
		// The contains check keeps repeated attach calls from making change update the same page
		// twice.
		if (shopping != null && !listeners.contains(shopping)) {
			listeners.add(shopping);
		}
	}

	public void change() {
		for (UpdateListener listener : listeners) {
			listener.update();
		}
	}
}
