/*
 * Forwards any click on its view to NoticesList.onBackPressed, acting like the back key.
 */
package com.calnedor.campustool.personal;

import android.view.View;

class NoticesListBackListener implements View.OnClickListener {
	final NoticesList owner;
	
	NoticesListBackListener(NoticesList activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}

}
