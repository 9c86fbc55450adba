package com.calnedor.campustool.personal;

import static com.calnedor.campustool.homepage.ServiceSteps.follow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;

import com.calnedor.campustool.MainActivity;
import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.homepage.ServiceSteps;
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
		MainActivity main = ServiceSteps.startOnTab(3);
		AdapterView<?> rows = (AdapterView<?>) main.findViewById(R.id.slv_personal);
		ServiceSteps.tapRow(rows, 3);
		AboutUs about = follow(main, AboutUs.class);
		assertTrue(page(about.webView).startsWith("<h2>校园助手</h2>"));

		ServiceSteps.tapRow(rows, 4);
		RuleExplain rules = follow(main, RuleExplain.class);
		assertTrue(page(rules.webView).contains("每日签到 +5"));
	}
}
