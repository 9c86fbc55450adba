/*
 * Tests the feedback screens reached through home menu item 3, using the server that HomeFlow
 * provides. The list shows each entry's subject and state, and a tapped row opens its
 * FeedBackDetail. Adding feedback needs a login. The list starts EditFeedBack for a result with
 * request code 400; the edit screen checks subject and content, posts the feedback and finishes
 * with result code 401, and the list answers by reloading. The second test hands that result back
 * to the list by hand, since Robolectric does not deliver it on its own.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.assertLoginPrompt;
import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.menu;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.text;
import static com.calnedor.campustool.TestSupport.titlePart;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.type;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest extends HomeFlow {
	private static FeedBackList openList() {
		menu(startOnTab(0), 3);
		FeedBackList list = next(FeedBackList.class);
		// A non-null adapter shows that the first page of feedback has arrived.
		TestSupport.waitFor(() -> list.listView.getAdapter() != null);
		return list;
	}

	@Test
	public void listShowsStatesAndARowOpensItsDetail() {
		FeedBackList list = openList();
		assertEquals("[图片加载慢, 配送时间能否精确到分钟, 希望增加夜宵商家]",
				column(list.listView, R.id.tv_feed_back_list_subject).toString());
		assertEquals("[未查看, 未采纳, 已采纳]", column(list.listView, R.id.tv_feed_back_list_state).toString());

		// Tapping position 2 must open 配送时间能否精确到分钟, the second subject listed.
		tapRow(list.listView, 2);
		FeedBackDetail detail = next(FeedBackDetail.class);
		assertNotNull(titlePart(detail.findViewById(R.id.wfy_title_feed_back_detail), "配送时间能否精确到分钟"));
		assertEquals("希望能选更细的送达时间。", text(detail.getWindow().getDecorView(), R.id.tv_feed_back_detail));
	}

	@Test
	public void addedFeedbackAfterPagingShowsFirstInTheList() {
		TestSupport.loginDemo(server);
		FeedBackList list = openList();
		// Paging runs to the end first, so the later reload must bring back page 1 rather than
		// append to the end.
		pull(list.refreshListView, true);
		assertEquals("已加载全部", toast());
		titlePart(list.findViewById(R.id.wfy_title_feed_back), "发表").performClick();
		// The started activity is only recorded, so EditFeedBack is built from its intent here.
		// The request code 400 is what ties the result back to the list.
		ShadowActivity.IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(400, sent.requestCode);
		EditFeedBack edit = Robolectric.buildActivity(EditFeedBack.class, sent.intent).setup().get();
		TextView qq = (TextView) edit.findViewById(R.id.tv_qq);
		// The contact line fills in after a load, so the test waits for it before checking its
		// text.
		TestSupport.waitFor(() -> qq.getText().length() > 0);
		assertEquals("您的意见是我们进步的动力，我们会在三个工作日内处理。",
				text(edit.getWindow().getDecorView(), R.id.tv_notice));
		assertEquals("联系  QQ：800012345", qq.getText().toString());
		assertEquals("客服  电话：020-88880000", text(edit.getWindow().getDecorView(), R.id.tv_phone));

		type(edit, R.id.et_edit_feed_back_subject, "夜间配送");
		// A subject without content is refused with a toast and nothing is sent.
		edit.findViewById(R.id.tv_edit_feed_back_submit).performClick();
		assertEquals("请输入内容", toast());
		type(edit, R.id.et_edit_feed_back_content, "希望十点后也能送到宿舍。");
		edit.findViewById(R.id.tv_edit_feed_back_submit).performClick();
		waitToast("反馈成功");
		assertTrue(edit.isFinishing());
		// The edit screen finishes with result code 401, which the list is handed next.
		assertEquals(401, shadowOf(edit).getResultCode());

		// the old rows go while the reload is on its way
		TestSupport.held(() -> {
			// receiveResult delivers the edit screen's result as onActivityResult would. Inside
			// held, no subject row may remain shown before the reload answers.
			shadowOf(list).receiveResult(sent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
			TestSupport.settle();
			assertEquals(0, TestSupport.shownRows(list.listView, R.id.tv_feed_back_list_subject));
		});
		// The reload brings 4 subjects, the 3 from before plus the new one, and the new one comes
		// first with state 未查看.
		TestSupport.waitFor(() -> column(list.listView, R.id.tv_feed_back_list_subject).size() == 4);
		assertEquals("夜间配送", column(list.listView, R.id.tv_feed_back_list_subject).get(0));
		assertEquals("未查看", column(list.listView, R.id.tv_feed_back_list_state).get(0));
	}

	@Test
	public void addingNeedsLoginAndAnEmptySubjectIsRefusedAndNoPageFollowsTheLast() {
		FeedBackList list = openList();
		titlePart(list.findViewById(R.id.wfy_title_feed_back), "发表").performClick();
		// Adding while logged out raises the login prompt instead of opening the edit screen.
		assertLoginPrompt();

		pull(list.refreshListView, true);
		assertEquals("已加载全部", toast());
		// A pull up on the single page brings only the all-loaded toast, and the 3 subjects stay.
		assertEquals(3, column(list.listView, R.id.tv_feed_back_list_subject).size());

		TestSupport.loginDemo(server);
		titlePart(list.findViewById(R.id.wfy_title_feed_back), "发表").performClick();
		EditFeedBack edit = next(EditFeedBack.class);
		type(edit, R.id.et_edit_feed_back_content, "内容");
		edit.findViewById(R.id.tv_edit_feed_back_submit).performClick();
		// Content without a subject is refused, and the server still lists 3 subjects.
		assertEquals("请输入主题", toast());
		assertEquals(3, server.call("Client/FeedBackSubject").getJSONArray("feedbacks").size());
	}
}
