/*
 * Callback interface for taps on a segmented button control.
 */
package com.telribex.segmentbutton.listener;

public interface OnSegmentItemClickListener {

	/**
	 * Receives the position and text of the segment that was clicked.
	 */
	public void onClick(int position, String text);

}
