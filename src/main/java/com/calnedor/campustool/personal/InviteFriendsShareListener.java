/*
 * Listens to share outcomes on InviteFriends. Only a completed share does anything, and only while
 * a user is logged in; cancel and error are ignored.
 */
package com.calnedor.campustool.personal;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.request.ShareRequest;

import java.util.HashMap;

class InviteFriendsShareListener implements PlatformActionListener {
	final InviteFriends owner;
	
	InviteFriendsShareListener(InviteFriends activity) {
		owner = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		if (CampusToolApplication.isLoggedIn) {
			ShareRequest shareRequest = new ShareRequest(owner);
			// Reports the share through ShareRequest, passing the global user id as a string and
			// the session token.
			shareRequest.shareSuccess(String.valueOf(CampusToolApplication.userId), CampusToolApplication.token);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}

}
