/*
 * Drives the orders tab of MainActivity under Robolectric against an ApiServer that each test
 * instance starts and stops. The helpers find each pager page's list by its fragment class, tap
 * the segment bar, tap controls inside a row, create unpaid orders through the server, and count a
 * list's order rows. Each test logs in either through the app's prompt or with loginDemo, often
 * changes server state through ask calls or reflection on TestSupport.state(), then waits for the
 * lists to catch up. Any server change the first load must see has to be made before startOnTab.
 */
package com.calnedor.campustool.consume;

import static com.calnedor.campustool.TestSupport.ask;
import static com.calnedor.campustool.TestSupport.assertLoginPrompt;
import static com.calnedor.campustool.TestSupport.dialog;
import static com.calnedor.campustool.TestSupport.message;
import static com.calnedor.campustool.TestSupport.press;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.settle;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.toast;
import static com.calnedor.campustool.TestSupport.waitToast;
import static com.calnedor.campustool.consume.TabSteps.login;
import static com.calnedor.campustool.consume.TabSteps.row;
import static com.calnedor.campustool.consume.TabSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.dialog.OrderCommentDialog;
import com.calnedor.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The orders tab (订单) from the app's start, against the server stand-in and its seeded orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OrdersTest {

	/**
	 * Indexed like the pager, so PAGES[i] must stay in the same order as the segments and pages
	 * that segment(activity, i) selects.
	 */
	private static final Class<?>[] PAGES = { FinishedOrdersFragment.class, ToBePaidOrderFragment.class,
			PendingOrdersFragment.class, ReceivingOrderFragment.class, OrderHistoryFragment.class };

	/**
	 * JUnit makes a new instance for each test method, so every test gets a server of its own.
	 */
	private final ApiServer server = TestSupport.startServer();

	@After
	public void stop() {
		// Stopped after every test so the next test's server can start.
		server.stop();
	}

	/** The list of pager page i (0 已完成, 1 待付款, 2 待接单, 3 待收货, 4 待评价). */
	private static PullToRefreshListView page(MainActivity activity, int i) {
		// Returns the first fragment of the page's class. That fragment's view must already exist,
		// or getView() is null.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (PAGES[i].isInstance(f)) {
				return (PullToRefreshListView) f.getView().findViewById(R.id.ptrlv_order);
			}
		}
		// Reached when the pager has not yet created the fragment for page i.
		throw new AssertionError("no page " + i);
	}

	/** Taps segment i of the orders tab and returns that page's list. */
	private static PullToRefreshListView segment(MainActivity activity, int i) {
		((ViewGroup) activity.findViewById(R.id.wfy_setgment_order)).getChildAt(2 * i).performClick();
		// Lets the click, the page change and any load it starts finish before the page's list is
		// looked up.
		settle();
		return page(activity, i);
	}

	/** Taps a control of the row of list that shows text. */
	private static void tap(PullToRefreshListView list, String text, int id) {
		// row waits until the list shows the text, so the tap never lands on a row that has not
		// loaded yet.
		row(list.getRefreshableView(), text).findViewById(id).performClick();
		settle();
	}

	/** A new unpaid order of the demo account made on the server; returns its id. */
	private static String order(int goodsId, int count) {
		// Builds a one-line order JSON; for example, goodsId 13 and count 1 give
		// [{"count":1,"id":13}]. It then reads orderId from the first entry of the "order" array
		// in the reply.
		return ask("Client/ConfirmOrder", "address", "东校区3号楼512", "orders",
				"[{\"count\":" + count + ",\"id\":" + goodsId + "}]").getJSONArray("order").getJSONObject(0).getString("orderId");
	}

	private static int rows(PullToRefreshListView list) {
		// Order rows are the adapter count less 2; for example, an adapter of 32 entries reads as
		// 30 orders.
		return list.getRefreshableView().getAdapter().getCount() - 2;
	}

	@Test
	public void loginFromThePromptShowsFivePagesBySegmentAndSwipe() {
		// No login happens before the start, so opening the tab must raise the login prompt.
		MainActivity activity = startOnTab(1);
		assertLoginPrompt();
		press(DialogInterface.BUTTON_POSITIVE);
		login();
		settle();
		// shown and action are parallel by page index: page i must show a row holding shown[i],
		// and that row must hold the label action[i].
		String[] shown = { "卷纸", "可乐单份×2，饼干单份", "海南香蕉×2", "牛肉面", "鲜榨橙汁×2" };
		String[] action = { "拒收", "去付款", "待接单", "确认收货", "评价" };
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order);
		for (int i = 0; i < 5; i++) {
			PullToRefreshListView list = segment(activity, i);
			assertEquals(i, pager.getCurrentItem());
			assertNotNull(action[i], text(row(list.getRefreshableView(), shown[i]), action[i]));
		}
		// Checks a finished row's state, amount and payment way, then a second finished row's
		// other payment way.
		View finished = row(page(activity, 0).getRefreshableView(), "红富士苹果，鲜榨橙汁×2");
		assertNotNull(text(finished, "已完成"));
		assertNotNull(text(finished, "金额：¥26.80"));
		assertNotNull(text(finished, "货到付款"));
		assertNotNull(text(row(page(activity, 0).getRefreshableView(), "麒麟西瓜"), "支付宝支付"));

		// The loop left the pager on page 4, so one step left must land on page 3. Child 6 (2 × 3)
		// of the segment bar must follow the swipe and be selected.
		pager.arrowScroll(View.FOCUS_LEFT);
		settle();
		assertEquals(3, pager.getCurrentItem());
		assertTrue(((ViewGroup) activity.findViewById(R.id.wfy_setgment_order)).getChildAt(6).isSelected());
		// past the last page, and back to page 1
		pull(page(activity, 3), true);
		waitToast("已加载全部");
		// The receipt is confirmed on the server only, for the first order that OrderList returns
		// for Type 2, so the app learns of it only on its next load.
		ask("Client/Receipt", "OrderId", ask("Client/OrderList", "Type", "2")
				.getJSONArray("order").getJSONObject(0).getString("OrderId"));
		// A pull down reloads from page 1, and the page must settle at exactly one row.
		pull(page(activity, 3), false);
		TestSupport.waitFor(() -> rows(page(activity, 3)) == 1);
	}

	@Test
	public void payCashWithGrowValueMovesTheOrderToPendingFromPageOne() {
		// Logging in before the start means the tab opens without a prompt.
		TestSupport.loginDemo(server);
		// Thirty new paid orders make the pending page span two pages: 30 rows on the first load,
		// and 32 after one pull up adds the last 2.
		for (int i = 0; i < 30; i++) {
			ask("Client/Pay", "orderId", order(13, 1), "payType", "1");
		}
		MainActivity activity = startOnTab(1);
		PullToRefreshListView pending = segment(activity, 2);
		TestSupport.waitFor(() -> rows(pending) == 30);
		pull(pending, true);
		TestSupport.waitFor(() -> rows(pending) == 32);

		PullToRefreshListView toPay = segment(activity, 1);
		// Selecting the debit on the row shows what it takes off and the amount left to pay.
		tap(toPay, "可乐单份×2，饼干单份", R.id.iv_select);
		View row = row(toPay.getRefreshableView(), "可乐单份×2，饼干单份");
		assertNotNull(text(row, "可抵扣：¥1.1"));
		assertNotNull(text(row, "金额：¥9.90"));
		// Paying opens the pay dialog; the cash option is chosen, then the positive button
		// confirms it.
		tap(toPay, "可乐单份×2，饼干单份", R.id.tv_order_lv_item_pay);
		dialog().findViewById(R.id.ll_cash_pay).performClick();
		press(DialogInterface.BUTTON_POSITIVE);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order);
		// page 1 of the pending orders again, after the pull-up had reached page 2
		TestSupport.waitFor(() -> pager.getCurrentItem() == 2 && rows(pending) == 30 && rows(toPay) == 1);
		// PageSize 99 fetches every order in one reply, so the paid order is found wherever it
		// falls.
		assertTrue(ask("Client/OrderList", "Type", "0", "PageSize", "99").toJSONString().contains("可乐单份×2"));
		assertEquals(310, ask("Client/MemberInfo").getIntValue("growValue"));
		assertEquals(1, ask("Client/ToBePaid").getJSONArray("order").size());
	}

	@Test
	public void alipayFailsACancelledOrderGoesAndTheNextDialogPaysCash() {
		TestSupport.loginDemo(server);
		// The new order is the one whose debit selection the app refuses with the lack_grow_value
		// toast.
		order(5, 2);
		MainActivity activity = startOnTab(1);
		PullToRefreshListView toPay = segment(activity, 1);
		tap(toPay, "水果拼盘×2", R.id.iv_select);
		assertEquals(activity.getString(R.string.lack_grow_value), toast());

		// Pays by the other method in the dialog. The payment fails, and the server must still
		// list 3 unpaid orders.
		tap(toPay, "鸡腿饭", R.id.tv_order_lv_item_pay);
		dialog().findViewById(R.id.ll_alipay).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		waitToast("支付失败");
		assertEquals(3, ask("Client/ToBePaid").getJSONArray("order").size());

		// Cancelling first asks for confirmation with the order_cancel_tips message; after it is
		// confirmed, the row leaves the list and the server.
		tap(toPay, "鸡腿饭", R.id.tv_order_lv_item_cancel);
		assertEquals(activity.getString(R.string.order_cancel_tips), message());
		press(DialogInterface.BUTTON_POSITIVE);
		waitToast(activity.getString(R.string.cancel_success));
		assertEquals(2, rows(toPay));
		assertFalse(ask("Client/ToBePaid").toJSONString().contains("鸡腿饭"));
		// the next pay dialog shows cash and pays by cash
		tap(toPay, "水果拼盘×2", R.id.tv_order_lv_item_pay);
		press(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(() -> rows(toPay) == 1);
		assertEquals(1, ask("Client/ToBePaid").getJSONArray("order").size());
	}

	@Test
	public void confirmedReceiptBecomesFinishedAndToComment() {
		TestSupport.loginDemo(server);
		MainActivity activity = startOnTab(1);
		PullToRefreshListView receiving = segment(activity, 3);
		// On the receiving page the row's type button confirms the receipt. That leaves one row,
		// and the server then lists the order under Type 1.
		tap(receiving, "牛肉面", R.id.tv_order_lv_item_type);
		waitToast("确认成功");
		assertEquals(1, rows(receiving));
		assertTrue(ask("Client/OrderList", "Type", "1").toJSONString().contains("牛肉面"));

		PullToRefreshListView finished = segment(activity, 0);
		// The finished and to-comment pages loaded before the receipt, so each needs a pull down
		// before the order can appear.
		pull(finished, false);
		assertNotNull(text(row(finished.getRefreshableView(), "牛肉面"), "已完成"));
		PullToRefreshListView toComment = segment(activity, 4);
		pull(toComment, false);
		row(toComment.getRefreshableView(), "牛肉面");
	}

	@Test
	public void aCommentNeedsTextThenShowsWithTheGoodsAndLeavesTheList() {
		TestSupport.loginDemo(server);
		MainActivity activity = startOnTab(1);
		PullToRefreshListView toComment = segment(activity, 4);
		// On the to-comment page the row's type button opens an OrderCommentDialog under the
		// fragment tag "comment".
		tap(toComment, "鲜榨橙汁×2", R.id.tv_order_lv_item_type);
		Dialog dialog = ((OrderCommentDialog) activity.getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
		// Submitting with no text is refused by a toast, and the dialog stays open for the rating
		// and text set next.
		dialog.findViewById(R.id.tv_order_comment_submit).performClick();
		assertEquals("请输入评价内容哦~", toast());
		((RatingBar) dialog.findViewById(R.id.rb_order_comment)).setRating(4);
		((EditText) dialog.findViewById(R.id.et_order_comment_content)).setText("很新鲜");
		dialog.findViewById(R.id.tv_order_comment_submit).performClick();
		waitToast("评价成功");
		// The commented order must leave the list, two rows remaining, and the dialog must close.
		TestSupport.waitFor(() -> rows(toComment) == 2 && !dialog.isShowing());
		// Reads the goods' reviews straight from the server, expecting the new one first with its
		// star and content.
		String reviews = server.call("Client/GetGoodsComment", "id", "4").getJSONArray("comments").getJSONObject(0).toJSONString();
		assertTrue(reviews, reviews.contains("\"star\":4") && reviews.contains("\"content\":\"很新鲜\""));
	}

	@Test
	public void aCommentAfterAPullUpReloadsFromPageOne() {
		TestSupport.loginDemo(server);
		// Thirty extra orders are made so the to-comment list will need two pages once the loop
		// below moves them there.
		for (int i = 0; i < 30; i++) {
			order(13, 1);
		}
		// the unpaid orders are finished, and their goods await a comment: two pages of them
		for (Object order : (List<?>) ReflectionHelpers.getField(TestSupport.state(), "orders")) {
			// Only orders whose type field is -1 are changed. Each becomes type 1, and every line
			// is flagged toComment.
			if ((int) ReflectionHelpers.getField(order, "type") == -1) {
				ReflectionHelpers.setField(order, "type", 1);
				for (Object line : (List<?>) ReflectionHelpers.getField(order, "lines")) {
					ReflectionHelpers.setField(line, "toComment", true);
				}
			}
		}
		MainActivity activity = startOnTab(1);
		PullToRefreshListView toComment = segment(activity, 4);
		// The pull up brings in page 2. The list is then scrolled back to the top, because row
		// only searches the child views on screen.
		pull(toComment, true);
		TestSupport.waitFor(() -> rows(toComment) > 30);
		toComment.getRefreshableView().setSelection(0);
		tap(toComment, "冰镇酸梅汤", R.id.tv_order_lv_item_type);
		Dialog dialog = ((OrderCommentDialog) activity.getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
		((EditText) dialog.findViewById(R.id.et_order_comment_content)).setText("解渴");
		dialog.findViewById(R.id.tv_order_comment_submit).performClick();
		waitToast("评价成功");
		// After the comment the list must reload from page 1, so it holds 30 rows rather than its
		// earlier count less one.
		TestSupport.waitFor(() -> rows(toComment) == 30);
	}

	@Test
	public void ordersWhoseGoodsListIsEmptyStillShow() {
		TestSupport.loginDemo(server);
		// Emptying every order's lines on the server checks that rows with no goods still render,
		// each with a zero amount.
		for (Object order : (List<?>) ReflectionHelpers.getField(TestSupport.state(), "orders")) {
			((List<?>) ReflectionHelpers.getField(order, "lines")).clear();
		}
		MainActivity activity = startOnTab(1);
		for (int i : new int[] { 0, 2, 3 }) { // 已完成, 待接单, 待收货
			row(segment(activity, i).getRefreshableView(), "金额：¥0.00");
		}
	}

	@Test
	public void theRefreshButtonReloadsThePages() {
		TestSupport.loginDemo(server);
		MainActivity activity = startOnTab(1);
		PullToRefreshListView toPay = segment(activity, 1);
		// The pull up first brings the page to its last page, so only the title's refresh button
		// can load the order added next.
		pull(toPay, true);
		waitToast("已加载全部");
		order(13, 3);
		text(activity.findViewById(R.id.wfy_title), "刷新").performClick();
		row(toPay.getRefreshableView(), "冰镇酸梅汤×3");
		// The new order of three shows after the refresh, and the page holds 3 rows.
		assertEquals(3, rows(toPay));
	}
}
