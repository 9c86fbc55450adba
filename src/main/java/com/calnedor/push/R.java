package com.calnedor.push;

public final class R {
    public static final class drawable {
        public static final int push=0x7f020073;
    }
    public static final class id {
        public static final int app_logo=0x7f0a00aa;
        public static final int app_logo_province=0x7f0a00ab;
        public static final int app_name=0x7f0a00ac;
        public static final int app_name_title=0x7f0a00a9;
        public static final int app_need_size=0x7f0a00af;
        public static final int app_progress=0x7f0a00b0;
        public static final int app_size=0x7f0a00ae;
        public static final int app_version=0x7f0a00ad;
        public static final int click_down=0x7f0a00bc;
        public static final int click_down_img=0x7f0a00bd;
        public static final int click_upload=0x7f0a00b1;
        public static final int close=0x7f0a00d8;
        public static final int down_click_linearLayout=0x7f0a00b7;
        public static final int downlaod_progress_horizontal=0x7f0a0105;
        public static final int download_app_name=0x7f0a0103;
        public static final int download_app_version=0x7f0a0104;
        public static final int download_layout=0x7f0a00ff;
        public static final int status=0x7f0a0100;
        public static final int status_img=0x7f0a0101;
        public static final int status_txt=0x7f0a0102;
        public static final int update=0x7f0a00b3;
        public static final int update_msg=0x7f0a00b4;
        public static final int update_msg1=0x7f0a00b5;
        public static final int update_msg2=0x7f0a00b6;
        public static final int upload_status=0x7f0a00b2;
        public static final int other_operation=0x7f0a00b8;
        public static final int manage_app=0x7f0a00b9;
        public static final int wifi_download=0x7f0a00ba;
        public static final int next_time=0x7f0a00bb;
        public static final int maybe=0x7f0a00be;
        public static final int maybe_list=0x7f0a00bf;
        public static final int recommend_lin1=0x7f0a00c0;
        public static final int recommend_lin2=0x7f0a00c6;
        public static final int recommend_lin3=0x7f0a00cc;
        public static final int recommend_lin4=0x7f0a00d2;
        public static final int m_background=0x7f0a00a8;
        public static final int recommend_logo1=0x7f0a00c1;
        public static final int rec_install1=0x7f0a00c2;
        public static final int recommend1=0x7f0a00c5;
        public static final int status1=0x7f0a00c4;
        public static final int recommend_pro1=0x7f0a00c3;
        public static final int recommend_logo2=0x7f0a00c7;
        public static final int rec_install2=0x7f0a00c8;
        public static final int recommend2=0x7f0a00cb;
        public static final int status2=0x7f0a00ca;
        public static final int recommend_pro2=0x7f0a00c9;
        public static final int recommend_logo3=0x7f0a00cd;
        public static final int rec_install3=0x7f0a00ce;
        public static final int recommend3=0x7f0a00d1;
        public static final int status3=0x7f0a00d0;
        public static final int recommend_pro3=0x7f0a00cf;
        public static final int recommend_logo4=0x7f0a00d3;
        public static final int rec_install4=0x7f0a00d4;
        public static final int recommend4=0x7f0a00d7;
        public static final int status4=0x7f0a00d6;
        public static final int recommend_pro4=0x7f0a00d5;
        
        public static final int getui_notification_bg=0x7f0a0069;
        public static final int getui_notification_icon=0x7f0a006a;
        public static final int getui_notification_date=0x7f0a006b;
        public static final int getui_notification_icon2=0x7f0a006c;
        public static final int getui_notification_style1=0x7f0a006d;
        public static final int getui_notification_style1_title=0x7f0a006e;
        public static final int getui_notification_style1_content=0x7f0a006f;
        public static final int getui_notification_style2=0x7f0a0070;
        public static final int getui_notification__style2_title=0x7f0a0071;
        public static final int getui_notification_style3=0x7f0a0072;
        public static final int getui_notification_style3_content=0x7f0a0073;
        public static final int getui_notification_style4=0x7f0a0074;
        public static final int getui_notification_download_content=0x7f0a0075;
        public static final int getui_notification_download_progressbar=0x7f0a0076;
        
        public static final int notification_layout=0x7f0a00f3;
        public static final int notification_background=0x7f0a00f2;
        public static final int notification_icon=0x7f0a00f4;
        public static final int notification_right=0x7f0a00f5;
        public static final int notification_right_left=0x7f0a00f6;
        public static final int notification_right_top_left=0x7f0a00f7;
        public static final int notification_name=0x7f0a00f8;
        public static final int notification_version=0x7f0a00f9;
        public static final int notification_diffsize=0x7f0a00fc;
        public static final int notification_fullsize=0x7f0a00fb;
        public static final int notification_right_under_left=0x7f0a00fa;
        public static final int notification_update_icon=0x7f0a00fd;
        public static final int notification_update_text=0x7f0a00fe;
        
        public static final int setup_text=0x7f0a010b;
        public static final int setup_layout=0x7f0a0106;
        public static final int setup_app_name=0x7f0a0107;
        public static final int setup_app_version=0x7f0a0108;
        public static final int setup_message=0x7f0a0109;
        public static final int setup_icon=0x7f0a010a;
    }
    public static final class layout {
        public static final int increment_popup_dialog=0x7f03002c;
        
        public static final int notification_inc=0x7f030035;
        public static final int getui_notification=0x7f030020;
    }
}
