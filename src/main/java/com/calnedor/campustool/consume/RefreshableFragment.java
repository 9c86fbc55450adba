package com.calnedor.campustool.consume;

import com.calnedor.campustool.BaseFragment;

public abstract class RefreshableFragment extends BaseFragment {
    /**
     * Called by RefreshClickListener to reload this page from the first page.
     */
    public abstract void pullDownToRefresh();

}
