/*
 * Opens SupportDetail for the tapped support entry, passing its id and subject as "support_id" and
 * "support_title".
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SupportListItemClickListener implements AdapterView.OnItemClickListener {
	
	final SupportList supportList;
	
	SupportListItemClickListener(SupportList supportList) {
		this.supportList = supportList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// position 0 is the pull-to-refresh header
		bundle.putInt("support_id", this.supportList.supportList.get(position - 1).getId());
		bundle.putString("support_title", this.supportList.supportList.get(position - 1).getSubject());
		intent.putExtras(bundle);
		intent.setClass(this.supportList, SupportDetail.class);
		this.supportList.startActivity(intent);
	}
}
