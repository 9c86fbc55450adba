/*
 * Turns pull gestures on EditInfo's list into paged requests through the screen's shared request
 * object. A pull down reloads from page 1, and a pull up asks for the page after pageNo. Both set
 * the request values and code before calling requestService.
 */
package com.calnedor.campustool.personal;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnedor.campustool.CampusToolApplication;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final EditInfo activity;

    PullToRefreshListener(EditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh always starts from the first page.
        activity.pageNo = 1;
        // The values go in this order: user id, token, page number, page size.
        activity.request.setValues(new String[]{String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
                String.valueOf(activity.pageNo), String.valueOf(activity.pageSize)});
        // Code 1 marks a refresh and code 2 a next-page load, so a reply can be told apart by its
        // request code.
        activity.request.setRequestCode(1);
        activity.request.requestService(2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page count rises before the request is sent. For example, after page 1 has loaded,
        // this call fetches page 2.
        activity.pageNo++;
        activity.request.setValues(new String[]{String.valueOf(CampusToolApplication.userId), CampusToolApplication.token,
                String.valueOf(activity.pageNo), String.valueOf(activity.pageSize)});
        activity.request.setRequestCode(2);
        activity.request.requestService(2);
    }
}
