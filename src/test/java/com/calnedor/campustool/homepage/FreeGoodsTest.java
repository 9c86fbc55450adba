/*
 * Tests the free-goods screen reached through home menu item 0, with one running item and one that
 * starts later. Before the start, the test sets a debit on the server's entry keyed 501, then
 * builds the screen from the started intent. Tapping the early item's cart is refused; the running
 * item is ordered through the add dialog and the address step, which leaves a pay dialog. After
 * the debit is toggled and the payment succeeds, OrderSuccess starts. Destroying the screen must
 * stop its countdown views from updating.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.menu;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.views.FreeGoodsCountDown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FreeGoodsTest extends HomeFlow {
	@Test
	public void earlyBuyingIsRefusedAndARunningFreeItemIsOrderedAndPaid() throws Exception {
		TestSupport.loginDemo(server);
		// the running free item takes 100 grow value off
		((Map<Integer, JSONObject>) ReflectionHelpers.getField(TestSupport.state(), "frees")).get(501).put("debitValue", 100);
		HomePage home = home();
		menu(home.getActivity(), 0);
		ActivityController<FreeGoods> screen = Robolectric.buildActivity(FreeGoods.class,
				shadowOf(home.getActivity()).getNextStartedActivity()).setup();
		FreeGoods free = screen.get();
		// Waits for the adapter and both item rows to appear.
		TestSupport.waitFor(() -> free.adapter != null && free.listView.getChildCount() == 2);
		pull(free.refreshLayout, true);
		waitToast("已加载全部");
		assertEquals(2, free.adapter.getCount());

		View tomorrow = free.listView.getChildAt(1); // 牛肉面 一元尝鲜, starting in a day
		assertTrue(text(tomorrow, R.id.tv_count_down).startsWith("倒计时23小时5"));
		// The item's start is still ahead, so its cart button gives the "time not yet" toast
		// instead of an add dialog.
		tomorrow.findViewById(R.id.iv_free_goods_list_view_cart).performClick();
		assertEquals("亲，时间还没到哦！", toast());

		View now = free.listView.getChildAt(0); // 麒麟西瓜 限时抢购, running, 20 left
		assertEquals("剩余20份", text(now, R.id.tv_remain));
		// The cart tap is only taken once the running item's countdown view reports isCanBuy.
		TestSupport.waitFor(() -> ((FreeGoodsCountDown) now.findViewById(R.id.hpcd_free_goods_item)).isCanBuy());
		now.findViewById(R.id.iv_free_goods_list_view_cart).performClick();
		addDialog(free).findViewById(R.id.tv_goods_add_cart_order_now).performClick();
		addressAndTime(free, 500);
		AlertDialog pay = payDialog();
		assertEquals("下单成功", toast());
		// Ordering one takes the server's remaining count of the running item from 20 to 19.
		assertEquals(19, server.call("Client/FreeList").getJSONArray("frees").getJSONObject(0).getIntValue("count"));
		for (int i = 0; i < 3; i++) { // on, off and on again: the same debit
			pay.findViewById(R.id.iv_debit_select).performClick();
		}
		// An odd number of taps leaves the debit selected, and its amount must match the one shown
		// before the toggling.
		assertEquals("可抵扣：¥1.0", text(pay.getWindow().getDecorView(), R.id.tv_debit_cash));

		// Makes the next PayTask payment report success, so the dialog's positive button leads on
		// to OrderSuccess.
		PayTask.answerPaid(true);
		pay.findViewById(R.id.ll_alipay).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitStarted(free, OrderSuccess.class);
		assertEquals("支付成功", toast());

		// the screen closed, the running item's countdown stops
		screen.pause().stop().destroy();
		// The countdown text is taken after the screen is destroyed. It must still be the same
		// after 1.3 s and a run of the main looper's due messages, so no tick updated it.
		String shown = text(free.listView.getChildAt(0), R.id.tv_count_down);
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, text(free.listView.getChildAt(0), R.id.tv_count_down));
	}
}
