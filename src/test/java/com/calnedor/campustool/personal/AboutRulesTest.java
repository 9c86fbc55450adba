package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.startOnTab;
import static com.calnedor.campustool.TestSupport.tapRow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutRulesTest {

	private ApiServer server;

	@Before
	public void setUp() {
		server = TestSupport.startServer();
		TestSupport.loginDemo(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String page(WebView view) {
		TestSupport.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void rowsThreeAndFourShowAboutUsAndTheRules() {
		MainActivity main = startOnTab(3);
		AdapterView<?> rows = (AdapterView<?>) main.findViewById(R.id.slv_personal);
		tapRow(rows, 3);
		AboutUs about = next(AboutUs.class);
		assertTrue(page(about.webView).startsWith("<h2>校园助手</h2>"));

		tapRow(rows, 4);
		RuleExplain rules = next(RuleExplain.class);
		assertTrue(page(rules.webView).contains("每日签到 +5"));
	}
}
