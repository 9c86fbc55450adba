package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.homepage.ServiceSteps.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendTest {

	private ApiServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Home menu 快递 → 我要寄件, logged in. */
	private static Send openSend() {
		MainActivity main = ServiceSteps.startOnTab(0);
		ServiceSteps.tapMenu(main, 4);
		Express express = follow(main, Express.class);
		ServiceSteps.tapRow((ListView) express.findViewById(R.id.lv_express_function), 0);
		return follow(express, Send.class);
	}

	private static void type(Send send, int id, String text) {
		((EditText) send.findViewById(id)).setText(text);
	}

	private JSONArray activeOrders() {
		return server.call("Client/ExpOrderList", "UserId", String.valueOf(CampusToolApplication.userId),
				"Token", CampusToolApplication.token, "type", "1").getJSONArray("orders");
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
		assertEquals("请输入物流公司", ShadowToast.getTextOfLatestToast());
		type(send, R.id.et_send_company, "韵达快递");
		send.findViewById(R.id.tv_confirm).performClick();
		ServiceSteps.waitToast("下单成功");
		assertTrue(send.isFinishing());

		assertEquals(3, activeOrders().size());
		assertEquals("赵六", activeOrders().getJSONObject(0).getString("toName"));
		assertEquals("文件", activeOrders().getJSONObject(0).getString("remark"));
		assertEquals("", activeOrders().getJSONObject(0).getString("fromName"));
	}

	@Test
	public void expressNeedsLoginAndEachRequiredFieldIsRefusedInTurn() {
		MainActivity main = ServiceSteps.startOnTab(0);
		ServiceSteps.tapMenu(main, 4);
		ServiceSteps.assertLoginPrompt(main);

		TestSupport.loginDemo(server);
		Send send = openSend();
		int[] fields = { R.id.et_send_from_phone, R.id.et_send_to_name, R.id.et_send_to_phone, R.id.et_send_to_address };
		String[] refusals = { "请输入寄件人电话", "请输入收件人姓名", "请输入收件人电话", "请输入收件人地址", "请输入物流公司" };
		for (int i = 0; i < refusals.length; i++) {
			send.findViewById(R.id.tv_confirm).performClick();
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			if (i < fields.length) {
				type(send, fields[i], "1390000000" + i);
			}
		}
		assertFalse(send.isFinishing());
		assertEquals(2, activeOrders().size());
	}
}
