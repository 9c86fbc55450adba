package com.telribex.segmentbutton;

public final class R {

	public static final class styleable {
		public static final int[] WFYSegmentButton = { android.R.attr.textSize,0x7f010023, 
			 0x7f010024, 0x7f010025,0x7f010026,0x7f010027};
		public static final int WFYSegmentButton_android_textSize=0;
		public static final int WFYSegmentButton_segmentButtontext = 1;
		public static final int WFYSegmentButton_textUnselectColor = 2;
		public static final int WFYSegmentButton_textSelectColor = 3;
		public static final int WFYSegmentButton_backgroundUnselectColor = 4;
		public static final int WFYSegmentButton_backgroundSelectColor = 5;
	};

	public static final class attr {
		public static final int segmentButtontext = 0x7f010023;
		public static final int textUnselectColor = 0x7f010024;
		public static final int textSelectColor = 0x7f010025;
		public static final int backgroundUnselectColor = 0x7f010026;
		public static final int backgroundSelectColor = 0x7f010027;
	};

}
