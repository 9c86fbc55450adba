/*
 * Orders one item for cash as the demo member without using the debit and checks the grow value is
 * unchanged, then builds OrderSuccess from the captured intent to check that sharing adds grow
 * value and that the shopping button closes the screen.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderSuccessTest extends HomeFlow {
	private static int growValue() {
		return ask("Client/MemberInfo").getIntValue("growValue");
	}

	@Test
	public void aCashOrderWithoutTheDebitKeepsTheGrowValueAndSharingItEarnsSome() {
		TestSupport.loginDemo(server);
		Goods goods = goods(merchants(home(), 1), "鲜果时光");
		View dialog = cartDialog(goods, 0); // 海南香蕉, 50 grow value off
		dialog.findViewById(R.id.tv_goods_add_cart_order_now).performClick();
		addressAndTime(goods, 200);
		payDialog();
		press(AlertDialog.BUTTON_POSITIVE);
		Intent started = waitStarted(goods, OrderSuccess.class);
		// 420 is the demo member's grow value before the order, and a cash payment without the
		// debit leaves it there.
		assertEquals(420, growValue());

		OrderSuccess success = Robolectric.buildActivity(OrderSuccess.class, started).setup().get();
		success.findViewById(R.id.tv_share).performClick();
		// Sharing adds 10, from 420 to 430, on the server, so the value is polled.
		TestSupport.waitFor(() -> growValue() == 430);
		success.findViewById(R.id.tv_shopping).performClick();
		assertTrue(success.isFinishing());
	}
}
