/*
 * Opens NoticeDetail for a tapped row, passing that notice's id, title, date and content in the
 * intent extras.
 */
package com.calnedor.campustool.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class NoticesListItemClickListener implements AdapterView.OnItemClickListener {
	final NoticesList owner;
	
	NoticesListItemClickListener(NoticesList activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Intent intent = new Intent(); 
		intent.setClass(owner, NoticeDetail.class);
		Bundle bundle = new Bundle();
		// Row positions run one ahead of owner.notices, so position 1 opens notices.get(0); all
		// four extras read that same element.
		bundle.putInt("id", owner.notices.get(position - 1).getId());
		bundle.putString("title", owner.notices.get(position - 1).getTitle());
		bundle.putString("date", owner.notices.get(position - 1).getDate());
		bundle.putString("content", owner.notices.get(position - 1).getContent());
		intent.putExtras(bundle);
		owner.startActivity(intent);
	}

}
