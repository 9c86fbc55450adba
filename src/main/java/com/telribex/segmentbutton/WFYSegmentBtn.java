/*
 * Draws a row of equal-weight text segments inside a rounded outline, with one segment shown as
 * selected. init builds everything from XML attributes: the outline, one TextView per title with a
 * state-driven background and text color, and dividers between the segments. Selection is just
 * each TextView's selected state. SegmentClickListener and setSelected(int) both change it, but
 * only clicks report to the item listener.
 */
package com.telribex.segmentbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telribex.segmentbutton.listener.OnSegmentItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description段落按钮
 */
public class WFYSegmentBtn extends LinearLayout {
	private Context context;
	/*item的点击事件*/
	OnSegmentItemClickListener itemClickListener;
	
	/*边框宽度*/
	private int strokeWidth;
	/**
	 * Outer corner radius in pixels, shared by the outline and the end segments so that their
	 * curves line up.
	 */
	private float cornerRadius;
	private int backgroundSelectColor;
	private int backgroundUnselectColor;
	
	private int textUnselectColor;
	private int textSelectColor;
	
	/*所有段落按钮*/
	List<TextView> segmentViews;
	
	/**
	 * Without attributes, init builds nothing, so the view stays empty and segmentViews is an
	 * empty list.
	 */
	public WFYSegmentBtn(Context context) {
		super(context);
		this.init(context, null, 0);
	}
	
	public WFYSegmentBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public WFYSegmentBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs, defStyle);
	}
	
	public void setOnItemClickListener(OnSegmentItemClickListener l){
		this.itemClickListener=l;
	}
	
	@SuppressLint("NewApi")
	private void init(Context context, AttributeSet attrs, int defStyle){
		this.context=context;
		// The 1.5 dp width is rounded to whole pixels; dividers use the same width as the outline
		// stroke.
		strokeWidth=DensityUtils.dp2pxInt(context, 1.5f);
		
		 cornerRadius=DensityUtils.dp2pxFloat(context, 8);
		 segmentViews=new ArrayList<TextView>();
		 
		 /*只有从XML创建时才读取属性并生成段落按钮*/
		 if(attrs!=null){
			 this.setOrientation(LinearLayout.HORIZONTAL);
			 TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.WFYSegmentButton, defStyle, 0);
			 GradientDrawable d=new GradientDrawable();
			 d.setCornerRadius(cornerRadius);
			 
			 backgroundSelectColor = a.getColor(R.styleable.WFYSegmentButton_backgroundSelectColor, 0);
			 d.setStroke(strokeWidth, backgroundSelectColor);
			 
			 backgroundUnselectColor=a.getColor(R.styleable.WFYSegmentButton_backgroundUnselectColor, 0);
			 d.setColor(backgroundUnselectColor);
			 // setBackground exists from API 16 onward; older versions use setBackgroundDrawable
			 // instead.
			 if(Build.VERSION.SDK_INT>=16){
				 this.setBackground(d);
			 }else{
				 this.setBackgroundDrawable(d);
			 }
			 
			 CharSequence[] titles=a.getTextArray(R.styleable.WFYSegmentButton_segmentButtontext);
			 // The default of 15 is in pixels rather than sp, because the size is later applied
			 // with COMPLEX_UNIT_PX.
			 int textSize=a.getDimensionPixelSize(R.styleable.WFYSegmentButton_android_textSize, 15);
			 textUnselectColor=a.getColor(R.styleable.WFYSegmentButton_textUnselectColor, Color.WHITE);
			 textSelectColor=a.getColor(R.styleable.WFYSegmentButton_textSelectColor, Color.WHITE);
			 
			 // Without the titles attribute there are no segments.
			 if (titles != null) {
				 this.addSegments(titles, textSize);
			 }
			 a.recycle();
			 
			 // Listeners are attached only after all segments exist, and each is bound to its own
			 // index.
			 this.setClickListeners();
		 }
		
	}
	
	@SuppressLint("NewApi")
	private void addSegments(CharSequence[] titles, int textSize) {
		for (int i = 0; i < titles.length; i++) {
			TextView tv=new TextView(context);
			StateListDrawable d=new StateListDrawable();
			// Unselected segments are transparent, so the outline's unselected fill shows through
			// them.
			d.addState(new int[]{-android.R.attr.state_selected}, this.createUnselectedDrawable());
			
			this.setSegmentLayout(tv);
			
			GradientDrawable myGrad=new GradientDrawable();
			// Corner radii run in x,y pairs clockwise from the top-left. The first segment rounds
			// only its left corners, the last only its right ones, and middle segments none. A
			// single title takes this first branch, and the first segment starts out selected.
			if(i==0){
				myGrad.setCornerRadii(new float[]{cornerRadius,cornerRadius,0,0,0,0,cornerRadius,cornerRadius});
				myGrad.setColor(backgroundSelectColor);
				d.addState(new int[]{android.R.attr.state_selected}, myGrad);
				tv.setSelected(true);
			}else if(i==titles.length-1){
				// A divider is added before every segment except the first, so n titles give n-1
				// dividers.
				this.addDivider();
				myGrad.setCornerRadii(new float[]{0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0});
				myGrad.setColor(backgroundSelectColor);
				d.addState(new int[]{android.R.attr.state_selected}, myGrad);
			}else{
				this.addDivider();
				myGrad.setColor(backgroundSelectColor);
				d.addState(new int[]{android.R.attr.state_selected}, myGrad);
			}
			if(Build.VERSION.SDK_INT>=16){
				tv.setBackground(d);
			}else{
				tv.setBackgroundDrawable(d);
			}
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setText(titles[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(this.createTextColors());
			tv.setTypeface(Typeface.MONOSPACE);
			
			segmentViews.add(tv);
			
			this.addView(tv);
		}
		
	}
	/*文字在选中与未选中状态下的颜色*/
	private ColorStateList createTextColors() {
		int[][] states=new int[][]{
				new int[]{-android.R.attr.state_selected},
				new int[]{android.R.attr.state_selected},
		};
		int[] colors=new int[]{textUnselectColor,textSelectColor};
		return new ColorStateList(states, colors);
	}
	private void setSegmentLayout(TextView tv) {
		// Weight 1 on every segment shares the spare width equally, starting from each text's own
		// size.
		tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT,1.0f));
	}
	private GradientDrawable createUnselectedDrawable() {
		GradientDrawable d=new GradientDrawable();
		d.setColor(Color.TRANSPARENT);
		return d;
	}
	/*段落按钮之间的分隔线*/
	private void addDivider() {
		View view=new View(context);
		LinearLayout.LayoutParams layoutParams=new LayoutParams(strokeWidth, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(backgroundSelectColor);
		this.addView(view);
	}
	private void setClickListeners() {
		for (int i = 0; i < segmentViews.size(); i++) {
			segmentViews.get(i).setOnClickListener(new SegmentClickListener(this,i));
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside the segment list, and does not notify
	 * the item listener.
	 */
	public void setSelected(int index){
		for (int i = 0; i < segmentViews.size(); i++) {
			segmentViews.get(i).setSelected(false);
		}
		segmentViews.get(index).setSelected(true);
	}
}
