/*
 * Builds a horizontal toggle from XML attributes: an optional icon followed by an optional text
 * label. Tapping either of them flips the checked flag and swaps the icon between the unchecked
 * and checked images. The state lives only in the checked field, which getChecked reads.
 */
package com.telribex.radiobutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * @description 可选择性的图文按钮,继承LinearLayout是因为含有2个及2个以上的视图
 */
public class WFYRadioButton extends LinearLayout implements View.OnClickListener{
	/*图标的资源文件id*/
	private int uncheckedImageRes;
	/**
	 * Read from XML; it is -1 when the attribute is absent.
	 */
	private int checkedImageRes;
	
	/*是否选中*/
	private boolean checked=false;
	private Context context;
	
	private ImageView imageView;
	/**
	 * Built this way in code, the view gets no icon, no label and no listeners, so it never
	 * toggles.
	 */
	public WFYRadioButton(Context context) {
		super(context);
		this.context=context;
	}
	
	/**
	 * @description 用于在XML中定义的style属性添加
	 * @param context
	 * @param attrs
	 */
	public WFYRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@SuppressLint("NewApi")
	public WFYRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		this.context=context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		// When attributes are absent, the image ids fall back to -1 and the text color falls back
		// to white.
		TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.WFYRadioButton, defStyle, 0);
		uncheckedImageRes=a.getResourceId(R.styleable.WFYRadioButton_uncheckedImage, -1);
		// The icon view is created only when an unchecked image is given, so imageView may stay
		// null, which onClick checks for.
		if(uncheckedImageRes!=-1){
			this.addImageView(uncheckedImageRes);
		}
		
		checkedImageRes=a.getResourceId(R.styleable.WFYRadioButton_checkedImage, -1);
		
		String text=a.getString(R.styleable.WFYRadioButton_text);
		// Empty or missing text adds no label; the icon, when present, is added first and so sits
		// on the left.
		if(!TextUtils.isEmpty(text)){
			this.addTextView(text, a.getColor(R.styleable.WFYRadioButton_textColor, Color.parseColor("#ffffff")));
		}
		a.recycle();
	}

	private void addTextView(String text,int textColor) {
		TextView textView=new TextView(context);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.setPadding(dp2px(context, 5), 0, 0, 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setOnClickListener(this);
		this.addView(textView);
	}
	
	private void addImageView(int defaultImgResId) {
		//LayoutParams包含了布局的基本参数,由父类控件产生
		imageView=new ImageView(context);
		// The icon is a 20 dp square: at density 1.5 that is 20 * 1.5 + 0.5 = 30.5, truncated to
		// 30 px.
		int w=dp2px(context, 20);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(w, w);
		imageView.setLayoutParams(layoutParams);
		imageView.setImageResource(defaultImgResId);
		//图片居中缩放
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
		this.addView(imageView);
	}

	private int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest whole pixel for positive values.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onClick(View v) {
		// The icon and the label share this handler, so tapping either one flips the same state.
		if(checked){
			checked=false;
			if(imageView!=null){
				imageView.setImageResource(uncheckedImageRes);
			}
		}else{
			checked=true;
			if(imageView!=null){
				imageView.setImageResource(checkedImageRes);
			}
		}
		
	}
	
	public boolean getChecked(){
		return checked;
	}

}
