// Stand-in for ShareSDK's WeChat classes: a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	/** What a media object of a message is. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
