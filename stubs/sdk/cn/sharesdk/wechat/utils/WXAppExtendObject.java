// Stand-in for ShareSDK's WeChat classes: an app message carrying extra information.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
