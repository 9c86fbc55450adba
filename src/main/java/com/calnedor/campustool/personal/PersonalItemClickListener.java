/*
 * Maps taps on the Personal menu list by position. Positions 0 to 2 call the activity's open
 * methods, 3 to 6 start AboutUs, RuleExplain, NoticesList and InviteFriends, 7 logs out, and any
 * other position does nothing.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PersonalItemClickListener implements AdapterView.OnItemClickListener {
	final Personal owner;
	
	PersonalItemClickListener(Personal activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// One intent is made up front, but only cases 3 to 6 use it.
		Intent intent = new Intent();
		switch (position) {
		case 0:
			owner.openEditInfo();
			break;
		case 1:
			owner.openDeliveryAddress();
			break;
		case 2:
			owner.openExpressOrders();
			break;
		case 3:
			intent.setClass(owner.context, AboutUs.class);
			owner.context.startActivity(intent);
			break;
		case 4:
			intent.setClass(owner.context, RuleExplain.class);
			owner.context.startActivity(intent);
			break;
		case 5:
			intent.setClass(owner.context, NoticesList.class);
			owner.context.startActivity(intent);
			break;
		case 6:
			intent.setClass(owner.context, InviteFriends.class);
			Bundle bundle = new Bundle();
			// InviteFriends gets the member's user name under "phone", or an empty string before
			// member info has loaded.
			bundle.putString("phone", null == owner.memberInfo ? "" : owner.memberInfo.getUserName());
			intent.putExtras(bundle);
			owner.context.startActivity(intent);
			break;
		case 7:
			owner.logout();
			break;
		default:
			break;
		}
	}
	
}
