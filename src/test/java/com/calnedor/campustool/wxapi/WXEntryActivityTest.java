/*
 * Drives WXEntryActivity through the intent extras that the WechatHandlerActivity here reads in
 * place of a WeChat request. Command "show" with ext info must toast that info, and command "get"
 * must start MainActivity. Robolectric records started activities instead of launching them, so
 * getNextStartedActivity reveals the launch.
 */
package com.calnedor.campustool.wxapi;

import static com.calnedor.campustool.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnedor.campustool.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void anAppMessageFromWeChatToastsItsInfoAndARequestOpensTheApp() {
		Intent show = new Intent().putExtra(WechatHandlerActivity.EXTRA_COMMAND, "show")
				.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的消息");
		Robolectric.buildActivity(WXEntryActivity.class, show).setup();
		assertEquals("来自微信的消息", toast());

		Intent get = new Intent().putExtra(WechatHandlerActivity.EXTRA_COMMAND, "get");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}
}
