/*
 * Handles a tap on one segment: it marks only the segment at its fixed index as selected and
 * clears all the others. It then reports that index and the segment's text to the button's item
 * listener, if one is set.
 */
package com.telribex.segmentbutton;

import android.view.View;

class SegmentClickListener implements View.OnClickListener {
	final WFYSegmentBtn segmentBtn;
	final int index;

	SegmentClickListener(WFYSegmentBtn segmentBtn,int index) {
		this.segmentBtn = segmentBtn;
		this.index=index;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < segmentBtn.segmentViews.size(); i++) {
			if(index==i){
				segmentBtn.segmentViews.get(i).setSelected(true);
			}else{
				segmentBtn.segmentViews.get(i).setSelected(false);
			}
		}
		if(segmentBtn.itemClickListener!=null){
			segmentBtn.itemClickListener.onClick(index, segmentBtn.segmentViews.get(index).getText().toString());
		}

	}

}
