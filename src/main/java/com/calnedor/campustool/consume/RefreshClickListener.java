/*
 * Handles the title bar's refresh button. For a logged-in user it asks every RefreshableFragment
 * held by the activity's support fragment manager to reload from page 1; otherwise it shows a
 * toast asking the user to log in.
 */
package com.calnedor.campustool.consume;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calnedor.campustool.CampusToolApplication;
import com.telribex.net.ToastUtil;

import java.util.List;

// 点击刷新
class RefreshClickListener implements View.OnClickListener {
    final Orders orders;

    RefreshClickListener(Orders orders) {
        this.orders = orders;
    }

    @Override
    public void onClick(View view) {
        if (CampusToolApplication.isLoggedIn) {
            // The pager pages are added to this same manager and kept alive offscreen, so every
            // loaded tab reloads at once. Null entries in the list fail the instanceof test and
            // are skipped.
            List<Fragment> orderFragments = ((FragmentActivity) orders.context).getSupportFragmentManager().getFragments();
            for (Fragment fragment : orderFragments) {
                if (fragment instanceof RefreshableFragment) {
                    ((RefreshableFragment) fragment).pullDownToRefresh();
                }
            }
        } else {
            ToastUtil.show(orders.context, "请先登录");
        }
    }
}
