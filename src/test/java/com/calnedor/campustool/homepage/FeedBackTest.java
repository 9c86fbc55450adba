package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.homepage.ServiceSteps.column;
import static com.calnedor.campustool.homepage.ServiceSteps.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	private ApiServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static FeedBackList openList() {
		MainActivity main = ServiceSteps.startOnTab(0);
		ServiceSteps.tapMenu(main, 3);
		FeedBackList list = follow(main, FeedBackList.class);
		TestSupport.waitFor(() -> list.listView.getAdapter() != null);
		return list;
	}

	@Test
	public void listShowsStatesAndARowOpensItsDetail() {
		FeedBackList list = openList();
		assertEquals("[图片加载慢, 配送时间能否精确到分钟, 希望增加夜宵商家]",
				column(list.listView, R.id.tv_feed_back_list_subject).toString());
		assertEquals("[未查看, 未采纳, 已采纳]", column(list.listView, R.id.tv_feed_back_list_state).toString());

		ServiceSteps.tapRow(list.listView, 2);
		FeedBackDetail detail = follow(list, FeedBackDetail.class);
		assertTrue(ServiceSteps.titleTexts(detail, R.id.wfy_title_feed_back_detail).contains("配送时间能否精确到分钟"));
		assertEquals("希望能选更细的送达时间。",
				((TextView) detail.findViewById(R.id.tv_feed_back_detail)).getText().toString());
	}

	@Test
	public void addedFeedbackShowsFirstInTheList() {
		TestSupport.loginDemo(server);
		FeedBackList list = openList();
		ServiceSteps.tapTitle(list, R.id.wfy_title_feed_back, "发表");
		ShadowActivity.IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(400, sent.requestCode);
		EditFeedBack edit = Robolectric.buildActivity(EditFeedBack.class, sent.intent).setup().get();
		TextView qq = (TextView) edit.findViewById(R.id.tv_qq);
		TestSupport.waitFor(() -> qq.getText().length() > 0);
		assertEquals("您的意见是我们进步的动力，我们会在三个工作日内处理。",
				((TextView) edit.findViewById(R.id.tv_notice)).getText().toString());
		assertEquals("联系  QQ：800012345", qq.getText().toString());
		assertEquals("客服  电话：020-88880000", ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());

		((EditText) edit.findViewById(R.id.et_edit_feed_back_subject)).setText("夜间配送");
		edit.findViewById(R.id.tv_edit_feed_back_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_edit_feed_back_content)).setText("希望十点后也能送到宿舍。");
		edit.findViewById(R.id.tv_edit_feed_back_submit).performClick();
		ServiceSteps.waitToast("反馈成功");
		assertTrue(edit.isFinishing());
		assertEquals(401, shadowOf(edit).getResultCode());

		shadowOf(list).receiveResult(sent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		TestSupport.waitFor(() -> column(list.listView, R.id.tv_feed_back_list_subject).size() == 4);
		assertEquals("夜间配送", column(list.listView, R.id.tv_feed_back_list_subject).get(0));
		assertEquals("未查看", column(list.listView, R.id.tv_feed_back_list_state).get(0));
	}

	@Test
	public void addingNeedsLoginAndAnEmptySubjectIsRefusedAndNoPageFollowsTheLast() {
		FeedBackList list = openList();
		ServiceSteps.tapTitle(list, R.id.wfy_title_feed_back, "发表");
		ServiceSteps.assertLoginPrompt(list);

		ServiceSteps.pull(list.refreshListView, false);
		assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
		assertEquals(3, column(list.listView, R.id.tv_feed_back_list_subject).size());

		TestSupport.loginDemo(server);
		ServiceSteps.tapTitle(list, R.id.wfy_title_feed_back, "发表");
		EditFeedBack edit = Robolectric.buildActivity(EditFeedBack.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.et_edit_feed_back_content)).setText("内容");
		edit.findViewById(R.id.tv_edit_feed_back_submit).performClick();
		assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.call("Client/FeedBackSubject").getJSONArray("feedbacks").size());
	}
}
