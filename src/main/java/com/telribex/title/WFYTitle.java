/*
 * Title bar made of up to three TextViews created in code (left, centre and right), each placed by
 * a RelativeLayout rule and styled from XML attributes. A part exists only when its text or image
 * attribute is set, so the click setters tolerate a missing view and setTitleText creates the
 * centre part on demand. Only the attribute constructors build parts; the one-argument constructor
 * leaves all three null.
 */
package com.telribex.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 * @description 标题栏: 左按钮、居中标题、右按钮, 由XML属性决定显示哪些部分
 */
public class WFYTitle extends RelativeLayout {
	/**
	 * Needed after construction to create parts and read the display density.
	 */
	private Context context;

	private TextView leftView;
	private TextView centerView;
	private TextView rightView;

	public WFYTitle(Context context) {
		super(context);
		this.context = context;
	}

	public WFYTitle(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so inflated bars go through the attribute parsing below.
		this(context, attrs, 0);
	}

	public WFYTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WFYTitle, defStyle, 0);
		// An absent text and image leave that part out.
		leftView = addPart(a.getString(R.styleable.WFYTitle_leftText),
				a.getResourceId(R.styleable.WFYTitle_leftImage, -1),
				a.getColor(R.styleable.WFYTitle_leftTextColor, Color.WHITE), RelativeLayout.ALIGN_PARENT_LEFT, 15);
		centerView = addPart(a.getString(R.styleable.WFYTitle_centerText),
				a.getResourceId(R.styleable.WFYTitle_centerImage, -1),
				a.getColor(R.styleable.WFYTitle_centerTextColor, Color.WHITE), RelativeLayout.CENTER_IN_PARENT, 18);
		rightView = addPart(a.getString(R.styleable.WFYTitle_rightText),
				a.getResourceId(R.styleable.WFYTitle_rightImage, -1),
				a.getColor(R.styleable.WFYTitle_rightTextColor, Color.WHITE), RelativeLayout.ALIGN_PARENT_RIGHT, 15);
		// Recycled only after all three parts have read their attributes.
		a.recycle();
	}

	private TextView addPart(String text, int imageRes, int textColor, int rule, int textSize) {
		// -1 is the default passed for a missing image resource, so it means "no image" here.
		if (TextUtils.isEmpty(text) && imageRes == -1) {
			return null;
		}
		TextView view = new TextView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(rule);
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER);
		// At density 2.0, dp2px(10) gives 20 px of padding on each side.
		view.setPadding(dp2px(10), 0, dp2px(10), 0);
		view.setText(text);
		view.setTextColor(textColor);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		if (imageRes != -1) {
			// The image is drawn to the left of the text.
			view.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
		}
		// Parts are added in call order: left, then centre, then right.
		this.addView(view);
		return view;
	}

	private int dp2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
		// 1.5 is 4.5 + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Does nothing when the title has no left part.
	 */
	public void setOnLeftClickListener(View.OnClickListener listener) {
		if (leftView != null) {
			leftView.setOnClickListener(listener);
		}
	}

	/**
	 * Does nothing when the title has no right part.
	 */
	public void setOnRightClickListener(View.OnClickListener listener) {
		if (rightView != null) {
			rightView.setOnClickListener(listener);
		}
	}

	public void setTitleText(String text) {
		if (centerView == null) {
			// A bar without a centre attribute gains one here, white at 18 sp. An empty text still
			// creates nothing, because addPart returns null, and a later call tries again.
			centerView = addPart(text, -1, Color.WHITE, RelativeLayout.CENTER_IN_PARENT, 18);
		} else {
			centerView.setText(text);
		}
	}
}
