/*
 * Sends login state changes to the tab fragments that currently have instances. change calls
 * attach itself and then removes detached listeners, so each call picks up newly created tabs
 * without bringing back a listener that asked to be detached.
 */
package com.calnedor.campustool.e;

import com.calnedor.campustool.consume.Orders;
import com.calnedor.campustool.personal.Personal;
import com.calnedor.campustool.shopping.Shopping;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态通知: 通知登录状态改变时已创建的tab页面登录或退出
 */
public class FlagNotifier {
	private List<FlagListener> listeners = new ArrayList<FlagListener>();
	private List<FlagListener> detached = new ArrayList<FlagListener>();

	/**
	 * 注册已创建的tab页面, 未打开过的tab还没有实例; change时再注册, 之后打开的tab也会收到通知
	 */
	public void attach() {
		add(Orders.getInstance());
		add(Shopping.getInstance());
		add(Personal.getInstance());
	}

	private void add(FlagListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void detach(FlagListener listener) {
		listeners.remove(listener);
		detached.add(listener);
	}

	public void change(boolean isLoggedIn) {
		attach();
		// Needed after attach, which would otherwise add a detached tab again because it still has
		// an instance.
		listeners.removeAll(detached);
		for (FlagListener listener : listeners) {
			listener.update(isLoggedIn);
		}
	}
}
