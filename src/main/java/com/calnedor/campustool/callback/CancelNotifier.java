/*
 * Collects whichever of the two order list fragments currently have instances and calls cancel on
 * each when change runs. attach must come before change, since change only walks the collected
 * list, and a fragment with no instance at attach time is skipped.
 */
package com.calnedor.campustool.callback;

import com.calnedor.campustool.personal.OrderListFragment;
import com.calnedor.campustool.personal.OrderTypeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递订单取消通知: 通知已创建的订单列表重新加载
 */
public class CancelNotifier {

	public interface CancelCallback {
		void cancel();
	}

	private List<CancelCallback> callbacks = new ArrayList<CancelCallback>();

	public void attach() {
		if (OrderListFragment.getInstance() != null) {
			callbacks.add(OrderListFragment.getInstance());
		}
		if (OrderTypeListFragment.getInstance() != null) {
			callbacks.add(OrderTypeListFragment.getInstance());
		}
	}

	public void change() {
		for (CancelCallback callback : callbacks) {
			callback.cancel();
		}
	}
}
