// Stand-in for ShareSDK's OnekeyShare module. There is no social platform here, so show() opens no
// share panel: it logs the content and reports the share as completed to the callback, on the
// main thread, as the real panel does after a share.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

	private final HashMap<String, Object> content = new HashMap<String, Object>();
	private PlatformActionListener callback;

	/**
	 * Empty in this stub, whereas OnekeyShare's own method turns off client single sign-on for
	 * authorisation.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		content.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		content.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		content.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setSite(String site) {
		content.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		content.put("siteUrl", siteUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "share " + content);
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Passes a null platform, unlike the real share panel, which reports the
					// platform that was shared to.
					callback.onComplete(null, Platform.SHARE, content);
				}
			});
		}
	}
}
