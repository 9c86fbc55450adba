/*
 * Order paths from the count dialog, with the server started for each test: adding to the cart as
 * guest then member, order now refused for a guest and for bad counts, a cash order using grow
 * value as debit, and an Alipay order from the detail screen whose payment fails. Results are read
 * back from the server with ask, so the checks cover what was stored rather than what the screens
 * show.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.assertLoginPrompt;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.titlePart;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends HomeFlow {
	@Test
	public void addToCartAsksAGuestToLogInThenPutsTheCountInTheCart() {
		Goods goods = goods(merchants(home(), 1), "鲜果时光");
		View dialog = cartDialog(goods, 1); // 红富士苹果, once in the demo cart
		dialog.findViewById(R.id.tv_goods_add_shopping_cart).performClick();
		assertLoginPrompt();

		TestSupport.loginDemo(server);
		// From the starting count of 1, plus twice and minus once gives 2; added to the one
		// already in the cart, the row's count becomes 3.
		dialog.findViewById(R.id.iv_goods_add_cart_plus).performClick();
		dialog.findViewById(R.id.iv_goods_add_cart_plus).performClick();
		dialog.findViewById(R.id.iv_goods_add_cart_minus).performClick();
		assertEquals("2", text(dialog, R.id.et_goods_add_cart_count));
		dialog.findViewById(R.id.tv_goods_add_shopping_cart).performClick();
		waitToast("已加入购物车");
		// Counting rows with goods id 1 shows the add merged into the existing row instead of
		// making a second one.
		int found = 0;
		for (Object row : ask("Client/ShoppingCart").getJSONArray("goods")) {
			if (((JSONObject) row).getIntValue("id") == 1) {
				assertEquals(3, ((JSONObject) row).getIntValue("count"));
				found++;
			}
		}
		assertEquals(1, found);
	}

	@Test
	public void orderNowRefusesAGuestAndAnEmptyOrZeroCount() {
		Goods goods = goods(merchants(home(), 1), "鲜果时光");
		View dialog = cartDialog(goods, 1);
		View orderNow = dialog.findViewById(R.id.tv_goods_add_cart_order_now);
		orderNow.performClick();
		assertLoginPrompt();
		TestSupport.loginDemo(server);
		EditText count = (EditText) dialog.findViewById(R.id.et_goods_add_cart_count);
		count.setText("");
		orderNow.performClick();
		assertEquals("请输入购买数量", toast());
		// Empty and zero counts are each refused with their own toast, and neither starts the
		// address screen.
		count.setText("0");
		orderNow.performClick();
		assertEquals("购买数量不能少于1份", toast());
		assertNull(shadowOf(goods).getNextStartedActivity());
	}

	@Test
	public void orderNowFromTheListPaysCashWithTheDebitAndTheOrderIsPending() {
		TestSupport.loginDemo(server);
		Goods goods = goods(merchants(home(), 1), "鲜果时光");
		View dialog = cartDialog(goods, 1); // 红富士苹果 8.8, 100 grow value off each
		((EditText) dialog.findViewById(R.id.et_goods_add_cart_count)).setText("2");
		dialog.findViewById(R.id.tv_goods_add_cart_order_now).performClick();
		// With no address chosen, order now toasts and starts the address screen for request 200,
		// which addressAndTime then answers.
		assertEquals("请先选择收货地址", toast());
		addressAndTime(goods, 200);
		AlertDialog pay = payDialog();
		// By the time the pay dialog shows, the count dialog has been dismissed and the order is
		// already made.
		assertNull(goods.getSupportFragmentManager().findFragmentByTag("add"));
		assertEquals("下单成功", toast());
		assertEquals("可用成长值：200", text(pay.getWindow().getDecorView(), R.id.tv_debit_value));
		pay.findViewById(R.id.iv_debit_select).performClick();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_debit_cash).getVisibility());
		// off and on again: the same debit
		pay.findViewById(R.id.iv_debit_select).performClick();
		pay.findViewById(R.id.iv_debit_select).performClick();
		// Two apples at 100 off each use all 200 available grow value, shown as 2.0, so 100 grow
		// value counts as 1.0 here.
		assertEquals("可抵扣：¥2.0", text(pay.getWindow().getDecorView(), R.id.tv_debit_cash));
		press(AlertDialog.BUTTON_POSITIVE);
		waitStarted(goods, OrderSuccess.class);
		assertEquals("下单成功", toast());

		JSONObject order = ask("Client/OrderList", "Type", "0").getJSONArray("order").getJSONObject(0);
		assertEquals(JSONArray.parseArray("[\"红富士苹果×2\"]"), order.getJSONArray("thing"));
		assertEquals(1, order.getIntValue("payType"));
		// 8.8 × 2 = 17.6 less the 2.0 debit leaves 15.6; payType 1 is the cash choice left
		// selected.
		assertEquals(8.8 * 2 - 2.0, order.getDoubleValue("money"), 0.001);
		// The 200 spent as debit leaves 220 of the member's 420.
		assertEquals(420 - 200, ask("Client/MemberInfo").getIntValue("growValue"));
	}

	@Test
	public void orderNowFromTheDetailByAlipayStaysUnpaidWhenThePaymentFails() {
		TestSupport.loginDemo(server);
		// Opens the detail of goods 1, whose buy button shows the same "add" count dialog.
		GoodsDetail detail = GoodsDetailTest.detail(1);
		titlePart(detail.title, "购买").performClick();
		View dialog = addDialog(detail);
		dialog.findViewById(R.id.tv_goods_add_cart_order_now).performClick();
		addressAndTime(detail, 200);
		AlertDialog pay = payDialog();
		assertEquals("下单成功", toast());
		for (int i = 0; i < 3; i++) { // on, off and on again: the same debit
			pay.findViewById(R.id.iv_debit_select).performClick();
		}
		// One apple at 100 off gives a 1.0 debit, half the 2.0 of two apples.
		assertEquals("可抵扣：¥1.0", text(pay.getWindow().getDecorView(), R.id.tv_debit_cash));
		pay.findViewById(R.id.ll_alipay).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		waitToast("支付失败");

		// The failed payment leaves the order unpaid with its debit recorded, and the grow value
		// stays at 420.
		JSONObject unpaid = ask("Client/ToBePaid").getJSONArray("order").getJSONObject(0);
		assertEquals(JSONArray.parseArray("[{\"goodsName\":\"红富士苹果\",\"debitValue\":100}]"),
				unpaid.getJSONArray("thing"));
		assertEquals(420, ask("Client/MemberInfo").getIntValue("growValue"));
	}
}
