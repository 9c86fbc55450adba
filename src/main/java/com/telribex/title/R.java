package com.telribex.title;

public final class R {
	public static final class attr {

		public static final int centerImage = 0x7f010029;
		public static final int centerText = 0x7f010028;

		public static final int centerTextColor = 0x7f01002a;
		public static final int leftImage = 0x7f01002d;
		public static final int leftText = 0x7f01002b;

		public static final int leftTextColor = 0x7f01002c;
		public static final int rightImage = 0x7f010030;
		public static final int rightText = 0x7f01002e;

		public static final int rightTextColor = 0x7f01002f;

	}

	public static final class styleable {
		public static final int WFYTitle_centerImage = 1;
		public static final int WFYTitle_centerText = 0;
		public static final int WFYTitle_centerTextColor = 2;
		public static final int WFYTitle_leftImage = 5;
		public static final int WFYTitle_leftText = 3;
		public static final int WFYTitle_leftTextColor = 4;
		public static final int WFYTitle_rightImage = 8;
		public static final int WFYTitle_rightText = 6;

		public static final int WFYTitle_rightTextColor = 7;

		public static final int[] WFYTitle = { 0x7f010028, 0x7f010029,
				0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
				0x7f01002f, 0x7f010030, };
	}
}
