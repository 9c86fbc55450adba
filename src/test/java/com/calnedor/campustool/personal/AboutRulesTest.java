/*
 * Checks that rows 3 and 4 of the personal tab's list open AboutUs and RuleExplain, each showing
 * its HTML in a web view.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.tapRow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;

public class AboutRulesTest extends PersonalTestBase {

	private static String page(WebView view) {
		// Polls because the HTML is loaded after the screen opens, then returns the data last
		// loaded.
		TestSupport.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void rowsThreeAndFourShowAboutUsAndTheRules() {
		AboutUs about = openRow(3, AboutUs.class);
		assertTrue(page(about.webView).startsWith("<h2>校园助手</h2>"));

		tapRow((AdapterView<?>) tab().findViewById(R.id.slv_personal), 4);
		RuleExplain rules = next(RuleExplain.class);
		assertTrue(page(rules.webView).contains("每日签到 +5"));
	}
}
