/*
 * Callback that ChangeSubject.change calls on each attached listener.
 */
package com.calnedor.campustool.e;

/**
 * 购物车变化监听
 */
public interface UpdateListener {

	void update();
}
