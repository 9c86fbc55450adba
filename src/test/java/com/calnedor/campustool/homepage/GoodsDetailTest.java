/*
 * Opens a goods detail from 鲜果时光's goods list through the HomeFlow helpers, then checks its
 * fields, banner and reviews. The detail helper returns only once the screen has loaded and its
 * reviews adapter exists. A pull up on the reviews must report that everything is loaded and leave
 * the count unchanged.
 */
package com.calnedor.campustool.homepage;

import static com.calnedor.campustool.TestSupport.column;
import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.pull;
import static com.calnedor.campustool.TestSupport.tapRow;
import static com.calnedor.campustool.TestSupport.titlePart;
import static com.calnedor.campustool.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest extends HomeFlow {
	/** 鲜果时光's goods list → row `row` tapped → its detail, loaded with its reviews. */
	static GoodsDetail detail(int row) {
		// merchants(home(), 1) leads to the merchant list, and goods picks 鲜果时光's goods from it.
		Goods goods = goods(merchants(home(), 1), "鲜果时光");
		ListView list = goods.listView;
		// Header rows are added so row counts goods only; row 1 is the second goods entry.
		tapRow(list, row + list.getHeaderViewsCount());
		GoodsDetail detail = next(GoodsDetail.class);
		loaded(detail);
		// A non-null adapter shows the reviews have arrived.
		TestSupport.waitFor(() -> detail.adapter != null);
		return detail;
	}

	@Test
	public void detailShowsTheGoodsAndPagesItsReviews() {
		GoodsDetail detail = detail(1);
		assertNotNull(titlePart(detail.title, "红富士苹果"));
		assertEquals("¥8.8", detail.priceView.getText().toString());
		assertEquals("水果", detail.categoryView.getText().toString());
		assertEquals("可用成长值：100", detail.debitView.getText().toString());
		assertEquals(5f, detail.ratingBar.getRating(), 0f);
		assertTrue(detail.infoView.getText().toString().startsWith("山东烟台红富士，脆甜多汁。"));
		ViewPager images = (ViewPager) detail.banner.findViewById(R.id.vp_banner);
		assertEquals(2, images.getAdapter().getCount());
		// The banner adapter counts 2 images, but its pages become child views only after a
		// layout, so the test waits for one before tapping.
		TestSupport.waitFor(() -> images.getChildCount() > 0); // pages are made on the next layout
		images.getChildAt(0).performClick(); // these images hold no goods: a tap opens nothing
		assertNull(shadowOf(detail).getNextStartedActivity());
		// The reviewer names must appear in the order the server returns them.
		assertEquals(Arrays.asList("七七", "阿杰", "小林"),
				column(detail.listView, R.id.tv_goods_detail_list_view_name));

		pull(detail.refreshListView, true);
		waitToast("已加载全部");
		// The pull up adds no reviews beyond the 3 already shown.
		assertEquals(3, detail.adapter.getCount());
	}
}
