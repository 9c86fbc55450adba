/*
 * Checks sending a parcel from the home menu's express entry: Send refuses each missing field in a
 * fixed order with its own toast, and a full form adds one active express order on the server.
 * Both tests count against the demo member's two active orders.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.assertLoginPrompt;
import static com.calnedor.campustool.TestSupport.menu;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.type;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendTest extends HomeFlow {
	/** Home menu 快递 → 我要寄件, logged in. */
	private static Send openSend() {
		menu(startOnTab(0), 4);
		Express express = next(Express.class);
		tapRow((ListView) express.findViewById(R.id.lv_express_function), 0);
		return next(Send.class);
	}

	private static JSONArray activeOrders() {
		// Type 1 asks for the active orders; the order just made comes back as the first row.
		return ask("Client/ExpOrderList", "type", "1").getJSONArray("orders");
	}

	@Test
	public void sendFromTheHomeMenuCreatesAnActiveParcelOrder() {
		TestSupport.loginDemo(server);
		Send send = openSend();
		type(send, R.id.et_send_from_phone, "13800000001");
		type(send, R.id.et_send_to_name, "赵六");
		type(send, R.id.et_send_to_phone, "13900000005");
		type(send, R.id.et_send_to_address, "南京市鼓楼区中山路1号");
		type(send, R.id.et_send_remark, "文件");
		send.findViewById(R.id.tv_confirm).performClick();
		// The company field is checked last, so with everything else filled only it is refused.
		assertEquals("请输入物流公司", toast());
		type(send, R.id.et_send_company, "韵达快递");
		send.findViewById(R.id.tv_confirm).performClick();
		waitToast("下单成功");
		assertTrue(send.isFinishing());

		assertEquals(3, activeOrders().size());
		assertEquals("赵六", activeOrders().getJSONObject(0).getString("toName"));
		assertEquals("文件", activeOrders().getJSONObject(0).getString("remark"));
		// The sender name was never typed, so it is stored empty.
		assertEquals("", activeOrders().getJSONObject(0).getString("fromName"));
	}

	@Test
	public void expressNeedsLoginAndEachRequiredFieldIsRefusedInTurn() {
		menu(startOnTab(0), 4);
		assertLoginPrompt();

		TestSupport.loginDemo(server);
		Send send = openSend();
		int[] fields = { R.id.et_send_from_phone, R.id.et_send_to_name, R.id.et_send_to_phone, R.id.et_send_to_address };
		String[] refusals = { "请输入寄件人电话", "请输入收件人姓名", "请输入收件人电话", "请输入收件人地址", "请输入物流公司" };
		// Each round presses confirm, expects the refusal for field i, then fills field i, so the
		// fifth round reaches the company field, which is never filled.
		for (int i = 0; i < refusals.length; i++) {
			send.findViewById(R.id.tv_confirm).performClick();
			assertEquals(refusals[i], toast());
			if (i < fields.length) {
				type(send, fields[i], "1390000000" + i);
			}
		}
		assertFalse(send.isFinishing());
		// No order is created while any field is missing.
		assertEquals(2, activeOrders().size());
	}
}
