/*
 * Forwards any click on its view to InviteFriends.onBackPressed, acting like the back key.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class InviteFriendsBackListener implements View.OnClickListener {
	final InviteFriends owner;
	
	InviteFriendsBackListener(InviteFriends activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
