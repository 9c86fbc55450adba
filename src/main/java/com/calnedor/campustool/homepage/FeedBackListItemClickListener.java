/*
 * Opens FeedBackDetail for a tapped feedback row, passing its subject and detail text in a Bundle.
 */
package com.calnedor.campustool.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 反馈列表页面列表项点击监听器
 */
class FeedBackListItemClickListener implements AdapterView.OnItemClickListener {

    final FeedBackList feedBackList;

    FeedBackListItemClickListener(FeedBackList feedBackList) {
        this.feedBackList = feedBackList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(feedBackList, FeedBackDetail.class);
        Bundle bundle = new Bundle();
        // The tapped position is one ahead of the list index, so position 1 reads
        // feedBacks.get(0), position 2 reads get(1), and so on.
        bundle.putString("subject", feedBackList.feedBacks.get(position - 1).getSubject());
        bundle.putString("detail", feedBackList.feedBacks.get(position - 1).getDetail());
        intent.putExtras(bundle);
        feedBackList.startActivity(intent);
    }
}
