/*
 * Hosts a bottom tab bar whose labels, icons, colors and pages are all named by strings that a
 * subclass supplies through the setters before onCreate runs. onCreate resolves the package from
 * the target context, loads the frame layout and calls setupTabs. setupTabs inflates one button
 * per title, styles the first as selected and the rest as normal, and registers one page per
 * content name. Each later tab change reaches onTabSelectionChanged through TabChangeListener,
 * which restyles both the tab being left and the tab now current, using currentTab to remember the
 * previous index.
 */
package com.telribex.bottomtabhost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public abstract class WFYBottomTabActivity extends FragmentActivity {

    private TabHost tabHost;


    /**
     * Button labels, one per tab; its length sets how many buttons setupTabs inflates, so it must
     * be at least as long as tabContents.
     */
    private String tabTitles[];

    /**
     * Layout resource names, one per tab; each also serves as the tab tag that TabContentCreator
     * inflates.
     */
    private String tabContents[];

    /**
     * Row 0 holds unselected icon names and row 1 selected ones, both indexed by tab position, so
     * each row needs an entry for every tab.
     */
    private String tabIcons[][];


    private int unselectedTextColor;

    private int selectedTextColor;

    /** tab底部button 未选中时 背景色 */
    private int normalBackgroundColor;

    /** tab底部button 选中时 背景色 */
    private int selectedBackgroundColor;

    /** tab底部button 未选中时 背景图片资源名 */
    private String normalBackgroundRes;

    /** tab底部button 选中时 背景图片资源名 */
    private String selectedBackgroundRes;


    /** 当前选中的tab */
    private int currentTab = 0;

    /**
     * Package used for every getIdentifier lookup; it comes from targetContext, not from this
     * activity.
     */
    String packageName;
    Context targetContext;
    Resources resources;

    /**
     * 所有继承该activity实现类的 布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTargetContext must have been called before onCreate, since the package name is read
        // from targetContext here.
        packageName=targetContext.getPackageName();
        resources=getResources();
        setContentView(resources.getIdentifier("wfy_bottom_tab_activity", "layout", packageName));
        // setupTabs reads the titles, icons, colors and contents, so all of those setters must
        // have run before this point.
        setupTabs();
    }

    /**
     * 设置资源的上下文
     * @param targetContext
     */
    public void setTargetContext(Context targetContext){
    	this.targetContext=targetContext;
    }

    /**
     * 设置tab底部button选中与非选中的背景颜色
     * @param unselectedColor 未选中时的颜色
     * @param selectedColor 选中时的颜色
     */
    public void setTabBackgroundColor(int unselectedColor,int selectedColor){
    	this.normalBackgroundColor=unselectedColor;
    	this.selectedBackgroundColor=selectedColor;
    }

    /**
     * 设置tab底部button选中与非选中的背景图片
     * @param unselectedRes 未选中时的背景图片
     * @param selectedRes 选中时的背景图片
     */
    public void setTabBackgroundResource(String unselectedRes,String selectedRes){
    	this.normalBackgroundRes=unselectedRes;
    	this.selectedBackgroundRes=selectedRes;
    }

    /**
     * 设置tab底部button 选中与非选中 的图标
     * @param icons 二维数组 [0][n]为未选中的每个button的图标，[1][n]为选中的每个icon的图标
     */
    public void setTabImg(String icons[][]){
    	this.tabIcons=icons;
    }

    /**
     * 设置tab底部button 选中与非选中 的文字
     * @param texts 每个button的文字
     * @param unselectedColor 未选中时的文字颜色
     * @param selectedColor 选中时的文字颜色
     */
    public void setTabText(String texts[],int unselectedColor,int selectedColor){
    	this.tabTitles=texts;
    	this.unselectedTextColor=unselectedColor;
    	this.selectedTextColor=selectedColor;
    }

    /**
     * 设置切换的 布局层
     * @param contents
     */
    public void setContent(String contents[]){
        this.tabContents = contents;
    }

    @SuppressLint("InflateParams")
	private void setupTabs() {

        RelativeLayout tabLayouts[] = new RelativeLayout[tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayouts[i] = (RelativeLayout) LayoutInflater.from(targetContext).inflate(resources.getIdentifier("wfy_bottom_tab", "layout", packageName), null);
            ImageView icon = (ImageView) tabLayouts[i].findViewById(resources.getIdentifier("wfy_iv_bottom_tab", "id", packageName));
            TextView text = (TextView) tabLayouts[i].findViewById(resources.getIdentifier("wfy_tv_bottom_tab", "id", packageName));
            text.setText(tabTitles[i]);
            // Tab 0 is styled as selected from the start, which matches the initial currentTab of
            // 0; every other tab gets the unselected icon and text color.
            switch (i) {
                case 0:
                    applySelectedBackground(tabLayouts[i]);
                    icon.setImageResource(resources.getIdentifier(tabIcons[1][i], "drawable", packageName));
                    text.setTextColor(selectedTextColor);
                    break;

                default:
                    applyNormalBackground(tabLayouts[i]);
                    icon.setImageResource(resources.getIdentifier(tabIcons[0][i], "drawable", packageName));
                    text.setTextColor(unselectedTextColor);
                    break;
            }
        }

        tabHost = (TabHost) findViewById(resources.getIdentifier("wfy_tabhost", "id", packageName));
        // The shared tab strip, found by the platform's tabs id, gets the same normal background
        // as the unselected buttons.
        applyNormalBackground(findViewById(resources.getIdentifier("tabs", "id", "android")));//设置底部选项卡的公共背景
        tabHost.setup();
        for (int i = 0; i < tabContents.length; i++) {
            TabContentCreator tabContentCreator = new TabContentCreator(this);
            // Button i comes from tabLayouts, so tabContents may not be longer than tabTitles. The
            // tag is the content name, which TabContentCreator turns back into a layout.
            tabHost.addTab(tabHost.newTabSpec(tabContents[i]).setIndicator(tabLayouts[i]).setContent(tabContentCreator));
        }
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        tabHost.setCurrentTab(0);
    }

    /**
     * Runs after the host has already switched tabs, while currentTab still holds the old index.
     * That is why the old tab is restyled first and currentTab is overwritten only afterwards.
     * Example: moving from tab 0 to tab 2 gives tab 0 icon tabIcons[0][0] and the unselected
     * color, then gives tab 2 icon tabIcons[1][2] and the selected color.
     */
    final void onTabSelectionChanged() {

        TabWidget tw = tabHost.getTabWidget();

        View leaveTab = tw.getChildAt(currentTab);
        applyNormalBackground(leaveTab);
        ImageView icon = (ImageView) leaveTab.findViewById(resources.getIdentifier("wfy_iv_bottom_tab", "id", packageName));
        icon.setImageResource(resources.getIdentifier(tabIcons[0][currentTab], "drawable", packageName));
        TextView text = (TextView) leaveTab.findViewById(resources.getIdentifier("wfy_tv_bottom_tab", "id", packageName));
        text.setTextColor(unselectedTextColor);

        View selectTab = tabHost.getCurrentTabView();
        currentTab = tabHost.getCurrentTab();
        applySelectedBackground(selectTab);
        icon = (ImageView) selectTab.findViewById(resources.getIdentifier("wfy_iv_bottom_tab", "id", packageName));
        icon.setImageResource(resources.getIdentifier(tabIcons[1][currentTab], "drawable", packageName));
        text = (TextView) selectTab.findViewById(resources.getIdentifier("wfy_tv_bottom_tab", "id", packageName));
        text.setTextColor(selectedTextColor);
    }

    /**
     * A non-empty resource name wins over the color; with neither set, the field's default color
     * of 0, which is transparent, is applied.
     */
    private void applyNormalBackground(View view) {
        if (TextUtils.isEmpty(normalBackgroundRes)) {
            view.setBackgroundColor(normalBackgroundColor);
        } else {
            view.setBackgroundResource(resources.getIdentifier(normalBackgroundRes, "drawable", packageName));
        }
    }

    /**
     * Uses the same precedence as the normal case, except that a color of 0 is skipped, so the
     * view keeps the background it already had.
     */
    private void applySelectedBackground(View view) {
        if(TextUtils.isEmpty(selectedBackgroundRes)){
            if (selectedBackgroundColor != 0) {
                view.setBackgroundColor(selectedBackgroundColor);
            }
         }else {
            view.setBackgroundResource(resources.getIdentifier(selectedBackgroundRes, "drawable",
                    packageName));
        }

    }


    /**
     * 设置当前选中的tab
     * @param index 索引下标
     */
    public void setCurrentTab(int index){
        // When the index differs from the current one, the host notifies TabChangeListener, which
        // restyles the buttons; tabHost exists only after onCreate.
        tabHost.setCurrentTab(index);
    }


}
