package com.lorvalin.chxxl;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int bg_popstar=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon_hot=0x7f020003;
        public static final int icon_new=0x7f020004;
        public static final int selected=0x7f020005;
        public static final int unselected=0x7f020006;
        public static final int dialog_close=0x7f020007;
        public static final int dialog_queren=0x7f020008;
        public static final int gametowin_bg=0x7f020009;
        public static final int gametowin_hor=0x7f02000a;
        public static final int gametowin_is=0x7f02000b;
        public static final int gametowin_pb=0x7f02000c;
        public static final int gametowin_pg=0x7f02000d;
        public static final int gametowin_se=0x7f02000e;
        public static final int pay_lianxiao_bg_1=0x7f02000f;
        public static final int pay_over_bg_1=0x7f020010;
        public static final int pay_present_bg_1=0x7f020011;
        public static final int pay_tip=0x7f020012;
    }
    public static final class id {
        public static final int icon=0x7f060003;
        public static final int pager=0x7f060000;
        public static final int indicator=0x7f060001;
        public static final int name=0x7f060005;
        public static final int pager_gridView=0x7f060009;
        public static final int app_icon_container=0x7f060002;
        public static final int new_or_hot=0x7f060004;
        public static final int space1=0x7f060008;
        public static final int app_progressBar=0x7f060006;
        public static final int app_progressText=0x7f060007;
        public static final int dialog_bg=0x7f06000a;
        public static final int dialog_content=0x7f06000e;
        public static final int dialog_content_b=0x7f06000f;
        public static final int dialog_content_l=0x7f06000c;
        public static final int dialog_content_p=0x7f06000b;
        public static final int dialog_content_r=0x7f060010;
        public static final int dialog_content_t=0x7f06000d;
        public static final int imageButton_ok_b=0x7f060015;
        public static final int imageButton_ok_l=0x7f060012;
        public static final int imageButton_ok_p=0x7f060011;
        public static final int imageButton_ok_r=0x7f060016;
        public static final int imageButton_ok_t=0x7f060013;
        public static final int imageButton_cancle=0x7f06001a;
        public static final int imageButton_cancle_b=0x7f06001b;
        public static final int imageButton_cancle_l=0x7f060018;
        public static final int imageButton_cancle_p=0x7f060017;
        public static final int imageButton_cancle_r=0x7f06001c;
        public static final int imageButton_cancle_t=0x7f060019;
        public static final int imageButton_ok=0x7f060014;
        public static final int relativeLayout2=0x7f06001f;
        public static final int imageView2=0x7f060022;
        public static final int text=0x7f060025;
        public static final int title=0x7f060024;
        public static final int relativeLayout1=0x7f060023;
        public static final int image2=0x7f060026;
        public static final int image=0x7f06001d;
        public static final int imageView1=0x7f06001e;
        public static final int progressBar1=0x7f060020;
        public static final int progressframe=0x7f060021;
        public static final int layout=0x7f060027;
    }
    public static final class layout {
        public static final int activity_moregame=0x7f030000;
        public static final int grid_item=0x7f030001;
        public static final int loading_frag=0x7f030002;
        public static final int pager_grid=0x7f030003;
        public static final int pager_layout=0x7f030004;
        public static final int activity_billing_5=0x7f030005;
        public static final int activity_billing_6=0x7f030006;
        public static final int activity_billing_7=0x7f030007;
        public static final int gametowin_dl=0x7f030008;
        public static final int gametowin_is=0x7f030009;
        public static final int gametowin_nt=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int itemkey_inPageIdx=0x7f040002;
        public static final int itemkey_pageIdx=0x7f040001;
        public static final int sf_class_name=0x7f040003;
        public static final int snowfish_payment_ui_type=0x7f040004;
    }
    public static final class style {
        public static final int zy_pay_dialog_style=0x7f050001;
        public static final int GdxTheme=0x7f050000;
    }
}
