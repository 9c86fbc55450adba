/*
 * Tests the notices list from row 5 of the personal tab and the detail screen a row opens.
 * openList waits for the list's adapter, which is set only once the first page has loaded. The
 * second test pulls past the last page and then adds notices straight into the server's state
 * through reflection, to show that a page which came back empty is asked for again.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.titlePart;
import static com.calnedor.campustool.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class NoticesTest extends PersonalTestBase {

	private NoticesList openList() {
		NoticesList list = openRow(5, NoticesList.class);
		TestSupport.waitFor(() -> list.listView.getAdapter() != null);
		return list;
	}

	@Test
	public void aNoticeOpensItsDetail() {
		NoticesList list = openList();
		assertEquals("[新商家入驻：麦田快餐, 成长值规则更新, 五一假期配送安排]", column(list.listView, R.id.tv_title).toString());
		assertEquals("5月1日至5日配送时间调整为 10:00-20:00。", column(list.listView, R.id.tv_content).get(2).trim());

		// List position 2 is the second notice, "成长值规则更新", because position 0 is not a notice row.
		tapRow(list.listView, 2);
		NoticeDetail detail = next(NoticeDetail.class);
		// The detail's loading dialog closes when its content has arrived.
		TestSupport.waitFor(() -> !detail.loadingDialog.isShowing());
		assertNotNull(titlePart(detail.findViewById(R.id.wfy_title_support_detail), "成长值规则更新"));
		assertEquals("每日签到可得成长值，100成长值可抵扣1元。", detail.contentView.getText().toString().trim());
	}

	@Test
	public void pullingPastTheLastPageKeepsTheRowsAndPullingDownReloadsThem() {
		NoticesList list = openList();
		// All three notices fit on page 1, so pulling up gets nothing new: the "已加载全部" toast, and
		// the 3 rows stay.
		pull(list.refreshList, true);
		assertEquals("已加载全部", toast());
		assertEquals(3, column(list.listView, R.id.tv_title).size());

		pull(list.refreshList, false);
		assertEquals("[新商家入驻：麦田快餐, 成长值规则更新, 五一假期配送安排]", column(list.listView, R.id.tv_title).toString());

		// the page that came back empty is asked for again once notices fill it
		pull(list.refreshList, true);
		// The server's notice list is reached by reflection and changed in place; the 8 added
		// entries get ids 90 to 97.
		List<JSONObject> notices = ReflectionHelpers.getField(TestSupport.state(), "notices");
		for (int i = 0; i < 8; i++) {
			notices.add(JSONObject.parseObject("{\"id\":" + (90 + i) + ",\"title\":\"通知" + i + "\",\"date\":\"2026-12-01\",\"content\":\"\"}"));
		}
		pull(list.refreshList, true);
		// The fourth title, the first from the page asked for again, is expected to be the last
		// notice added.
		assertEquals("通知7", column(list.listView, R.id.tv_title).get(3));
	}
}
