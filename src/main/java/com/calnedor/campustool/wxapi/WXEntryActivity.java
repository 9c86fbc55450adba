/*
 * Handles callbacks that WeChat delivers through the ShareSDK handler activity. A request to fetch
 * a message simply relaunches this app through its launcher intent. A message to show is displayed
 * as a toast only when it carries an app-extend object.
 */
package com.calnedor.campustool.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信发出的向第三方应用请求app message
     * <p>
     * 这里只是启动本应用而已。
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    /**
     * 处理微信向第三方应用发起的消息
     * <p>
     * 若消息为 {@link WXAppExtendObject}，则以 Toast 显示其 extInfo。
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Both null checks and the type check run before the cast, so any other media type is
        // silently ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
