/*
 * Builds a registration share link, tagged with the member's phone when one was passed in, fills
 * an editable text box with an invitation followed by the link, and shares it through OnekeyShare
 * when the share button is pressed.
 */
package com.calnedor.campustool.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.calnedor.campustool.BaseActivity;
import com.calnedor.campustool.R;
import com.telribex.title.WFYTitle;

/**
 * 邀请好友: 分享带有自己手机号的注册链接, 好友注册时以此手机号为推荐人
 */
public class InviteFriends extends BaseActivity {
	protected static final String TAG = InviteFriends.class.getSimpleName();

	private WFYTitle titleBar;
	private EditText shareContent;
	/**
	 * The member's phone from the "phone" extra; empty when the member info had not loaded.
	 */
	private String phone;
	private String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends);

		Bundle bundle = getIntent().getExtras();
		// Missing extras leave phone null, which initViews treats the same as an empty phone.
		phone = bundle == null ? null : bundle.getString("phone");

		initViews();

		bindListeners();
	}

	private void initViews() {
		titleBar = (WFYTitle) findViewById(R.id.wfy_title);
		shareContent = (EditText) findViewById(R.id.et_share_content);

		// 有手机号时在注册链接中附带手机号, 与下单成功页的分享链接相同
		if (!TextUtils.isEmpty(phone)) {
			shareUrl = "http://share.example:9092/Register?phone=" + phone;
			// The tips string is a format string with the phone inserted, and the link is appended
			// directly after it.
			shareContent.setText(String.format(getString(R.string.invite_friends_tips_2), phone) + shareUrl);
		} else {
			shareUrl = "http://share.example:9092/Register";
			shareContent.setText(getString(R.string.share_title) + shareUrl);
		}
	}

	private void bindListeners() {
		titleBar.setOnLeftClickListener(new InviteFriendsBackListener(this));
	}

	/**
	 * 分享 (android:onClick in the invite_friends layout)
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_share:
				share();
				break;
		}
	}

	private void share() {
		// The share library is initialised on every share, just before the share UI is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(getString(R.string.share_title));
		// The same link serves as the title link, the content link and the site link.
		oks.setTitleUrl(shareUrl);
		// The text is what the user left in the box, which may have been edited.
		oks.setText(shareContent.getText().toString());
		oks.setImageUrl("http://www.share.example:9092/ic_launcher.png");
		oks.setUrl(shareUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);

		// A completed share is reported to the server for its grow-value reward.
		oks.setCallback(new InviteFriendsShareListener(this));
		// 启动分享GUI
		oks.show(this);
	}
}
