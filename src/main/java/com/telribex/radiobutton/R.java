package com.telribex.radiobutton;

public final class R {

	public static final class styleable {
		public static final int[] WFYRadioButton = {
			0x7f01001f, 0x7f010020, 
			 0x7f010021, 0x7f010022
		};
		public static final int WFYRadioButton_text = 0;
		public static final int WFYRadioButton_checkedImage = 1;
		public static final int WFYRadioButton_uncheckedImage = 2;
		public static final int WFYRadioButton_textColor = 3;
	};

	public static final class attr {
		public static final int text = 0x7f01001f;
		public static final int checkedImage = 0x7f010020;
		public static final int uncheckedImage = 0x7f010021;
		public static final int textColor = 0x7f010022;
	};

}
