/*
 * Hosts the orders pager: a ViewPager filled by ConsumePagerAdapter, a segment button kept in step
 * with it, and a refresh button on the title bar. When its view is created it builds the pager
 * only for a logged-in user and otherwise opens the login dialog. Through FlagListener, update
 * repeats that choice when the login state changes later. Static instance lets other code reach
 * the live fragment, and static selectedTab lets other code ask for a tab that onResume then
 * selects once.
 */
package com.calnedor.campustool.consume;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnedor.campustool.CampusToolApplication;
import com.calnedor.campustool.R;
import com.calnedor.campustool.adapter.ConsumePagerAdapter;
import com.calnedor.campustool.e.FlagListener;
import com.calnedor.campustool.d.LoginClickListener;
import com.telribex.segmentbutton.WFYSegmentBtn;
import com.telribex.title.WFYTitle;

public class Orders extends Fragment implements FlagListener {
    private static final String TAG = Orders.class.getSimpleName();
    ViewPager viewPager;
    /**
     * -1 means no tab is waiting. onResume uses any other value once and then resets it.
     */
    public static int selectedTab = -1;
    WFYSegmentBtn segmentButton;
    private View rootView;
    Context context;
    /**
     * Set in onCreateView and cleared in onDestroyView, so getInstance returns null whenever no
     * view exists.
     */
    private static Orders instance;
    private WFYTitle titleBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.orders, container, false);
        titleBar = (WFYTitle) rootView.findViewById(R.id.wfy_title);
        instance = this;
        //一进入Orders页面就要判断是否已经登录
        if (CampusToolApplication.isLoggedIn) {
            //初始化viewPager
            initViewPager();
            //绑定各项操作事件的监听
            bindListeners();
        } else {
            //没有登录用户，显示登录对话框，让用户登录
            new LoginClickListener(context).showDialog();
        }
        return rootView;
    }

    public static Orders getInstance() {
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    /**
     * 设置当前tab页面
     */
    public void setCurrentTab(int currentTab) {
        // viewPager is assigned only in initViewPager, so this relies on the logged-in view having
        // been built.
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_order);
        viewPager.setVisibility(View.VISIBLE);
        // Keeps up to five pages on either side of the current one alive, so swiping away does not
        // destroy the tab fragments.
        viewPager.setOffscreenPageLimit(5);
        // The pages are added to the activity's fragment manager, which is the manager
        // RefreshClickListener searches for pages to reload.
        viewPager.setAdapter(new ConsumePagerAdapter(getActivity().getSupportFragmentManager()));//初始化ConsumePagerAdapter

        segmentButton = (WFYSegmentBtn) rootView.findViewById(R.id.wfy_setgment_order);
        segmentButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectedTab != -1) {
            // After jumping to the requested tab it also sets
            // ToBePaidOrderFragment.reloadOnResume, then clears selectedTab so the jump happens
            // only once.
            viewPager.setCurrentItem(selectedTab);
            ToBePaidOrderFragment.reloadOnResume = true;
            selectedTab = -1;
        }
    }

    private void bindListeners() {
        // Segment clicks move the pager and pager swipes move the segment, so each control follows
        // the other.
        segmentButton.setOnItemClickListener(new TabClickListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        titleBar.setOnRightClickListener(new RefreshClickListener(this));
    }

    @Override
    public void update(boolean isLoggedIn) {
        // A login after the view exists builds the pager and listeners here. A logout only hides
        // the pager and the segment button.
        if (isLoggedIn) {
            //初始化viewPager
            initViewPager();
            //绑定各项操作事件的监听
            bindListeners();
        } else {
            viewPager.setVisibility(View.INVISIBLE);
            segmentButton.setVisibility(View.INVISIBLE);
        }
    }
}
