/*
 * Grid view that measures itself to the full height of all its rows instead of a bounded height,
 * so an enclosing scroll container does the scrolling.
 */
package com.calnedor.campustool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {

	public ScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScrollGridView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST bound lets the grid take every row's height; shifting right by 2 keeps
		// the size within the 30 bits a MeasureSpec holds for it.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
