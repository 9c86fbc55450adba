package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.menu;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.views.FreeGoodsCountDown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeGoodsTest extends HomeFlow {
	@Test
	public void earlyBuyingIsRefusedAndARunningFreeItemIsOrderedAndPaid() {
		TestSupport.loginDemo(server);
		HomePage home = home();
		menu(home.getActivity(), 0);
		FreeGoods free = next(FreeGoods.class);
		TestSupport.waitFor(() -> free.adapter != null && free.listView.getChildCount() == 2);
		pull(free.refreshLayout, true);
		waitToast("已加载全部");
		assertEquals(2, free.adapter.getCount());

		View tomorrow = free.listView.getChildAt(1); // 牛肉面 一元尝鲜, starting in a day
		assertTrue(text(tomorrow, R.id.tv_count_down).startsWith("倒计时23小时5"));
		tomorrow.findViewById(R.id.iv_free_goods_list_view_cart).performClick();
		assertEquals("亲，时间还没到哦！", toast());

		View now = free.listView.getChildAt(0); // 麒麟西瓜 限时抢购, running, 20 left
		assertEquals("剩余20份", text(now, R.id.tv_remain));
		TestSupport.waitFor(() -> ((FreeGoodsCountDown) now.findViewById(R.id.hpcd_free_goods_item)).isCanBuy());
		now.findViewById(R.id.iv_free_goods_list_view_cart).performClick();
		addDialog(free).findViewById(R.id.tv_goods_add_cart_order_now).performClick();
		addressAndTime(free, 500);
		AlertDialog pay = payDialog();
		assertEquals("下单成功", toast());
		assertEquals(19, server.call("Client/FreeList").getJSONArray("frees").getJSONObject(0).getIntValue("count"));

		PayTask.answerPaid(true);
		pay.findViewById(R.id.ll_alipay).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitStarted(free, OrderSuccess.class);
		assertEquals("支付成功", toast());
	}
}
