package com.telribex.libs;

public final class R {
    public static final class layout {
        public static final int wfy_bottom_tab=0x7f030051;
        public static final int wfy_bottom_tab_activity=0x7f030052;
    }
    
    public static final class id {
    	public static final int wfy_iv_bottom_tab=0x7f0a015f;
        public static final int wfy_tv_bottom_tab=0x7f0a0160;
        public static final int wfy_tabhost=0x7f0a0161;
    }
}
