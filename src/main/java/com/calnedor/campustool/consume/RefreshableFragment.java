package com.calnedor.campustool.consume;

import com.calnedor.campustool.BaseFragment;

public abstract class RefreshableFragment extends BaseFragment {
    /**
     * Called by RefreshClickListener to reload this page from the first page. The setRefreshing
     * of PullToRefresh 2.1.1 only shows the refreshing header and calls no refresh listener, so
     * each page runs its own pull-down listener as well.
     */
    public abstract void pullDownToRefresh();

}
