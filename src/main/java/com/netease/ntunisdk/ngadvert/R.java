package com.netease.ntunisdk.ngadvert;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int unisdk__config_landscape=2130903043;
        public static final int unisdk_common_isTablet=2130903044;
    }
    public static final class color {
        public static final int unisdk__anti_addiction_font_13=2130968667;
        public static final int unisdk__anti_addiction_font_15=2130968668;
        public static final int unisdk__font_h15=2130968669;
        public static final int unisdk__font_h15_pressed=2130968670;
        public static final int unisdk__font_h16=2130968671;
        public static final int unisdk__transparent=2130968672;
        public static final int unisdk_alert_dialog__selector_font_h15=2130968673;
    }
    public static final class dimen {
        public static final int unisdk__anti_addiction_dialog_width=2131034234;
        public static final int unisdk__anti_addiction_font_13=2131034235;
        public static final int unisdk__anti_addiction_font_15=2131034236;
        public static final int unisdk__btn_02_height=2131034237;
        public static final int unisdk__btn_02_width=2131034238;
        public static final int unisdk__dialog_content_max_height=2131034239;
        public static final int unisdk__font_h15=2131034240;
        public static final int unisdk__font_h16=2131034241;
        public static final int unisdk__shadow_btn_02_landscape_height=2131034242;
        public static final int unisdk__space_10=2131034243;
        public static final int unisdk__space_15=2131034244;
        public static final int unisdk__space_20=2131034245;
        public static final int unisdk__space_5=2131034246;
        public static final int unisdk__space_53=2131034247;
        public static final int unisdk__space_6=2131034248;
        public static final int unisdk__space_9=2131034249;
        public static final int unisdk__window_inner_02_height=2131034250;
        public static final int unisdk__window_inner_02_width=2131034251;
    }
    public static final class drawable {
        public static final int ic_launcher=2131099751;
        public static final int unisdk_alert_dialog__img_bg=2131099769;
        public static final int unisdk_alert_dialog__negative_btn=2131099770;
        public static final int unisdk_alert_dialog__negative_btn_normal=2131099771;
        public static final int unisdk_alert_dialog__negative_btn_pressed=2131099772;
        public static final int unisdk_alert_dialog__positive_btn=2131099773;
        public static final int unisdk_alert_dialog__positive_btn_normal=2131099774;
        public static final int unisdk_alert_dialog__positive_btn_pressed=2131099775;
        public static final int unisdk_webview_close=2131099776;
    }
    public static final class id {
        public static final int progressBar1=2131165326;
        public static final int unisdk__alert_btn_divider=2131165385;
        public static final int unisdk__alert_dialog_footer=2131165386;
        public static final int unisdk__alert_dialog_selector=2131165387;
        public static final int unisdk__alert_message=2131165388;
        public static final int unisdk__alert_negative=2131165389;
        public static final int unisdk__alert_positive=2131165390;
        public static final int unisdk__alert_title=2131165391;
    }
    public static final class layout {
        public static final int unisdk_alert_dialog_view=2131361849;
        public static final int unisdk_webview_progressdialog=2131361850;
    }
    public static final class string {
        public static final int app_name=2131427355;
        public static final int unisdk_alert_dialog_info=2131427371;
        public static final int unisdk_alert_dialog_positive=2131427372;
        public static final int unisdk_alert_dialog_tips=2131427373;
    }
    public static final class style {
        public static final int AppBaseTheme=2131493256;
        public static final int AppTheme=2131493257;
        public static final int NeteaseUniSDK=2131493032;
        public static final int NeteaseUniSDK_AlertDialog=2131493045;
        public static final int NeteaseUniSDK_AntiAddiction=2131493033;
        public static final int NeteaseUniSDK_AntiAddiction_FontTheme=2131493034;
        public static final int NeteaseUniSDK_AntiAddiction_FontTheme_H13=2131493035;
        public static final int NeteaseUniSDK_AntiAddiction_FontTheme_H15=2131493036;
        public static final int NeteaseUniSDK_FontTheme=2131493037;
        public static final int NeteaseUniSDK_FontTheme_H15=2131493038;
        public static final int NeteaseUniSDK_FontTheme_H16=2131493039;
        public static final int NeteaseUniSDK_Shadow=2131493040;
        public static final int NeteaseUniSDK_Shadow_02=2131493041;
        public static final int NeteaseUniSDK_Window=2131493042;
        public static final int NeteaseUniSDK_Window_02=2131493043;
        public static final int NeteaseUniSDK_Window_02_Dialog=2131493044;
        public static final int unisdk_webview_dialog=2131493241;
    }
}
