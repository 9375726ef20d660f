package com.umeng.library;

public final class R {

    public static final class drawable {
        public static final int icon_login_qq = 2131165290;
        public static final int icon_login_wb = 2131165291;
        public static final int icon_login_wx = 2131165292;
        public static final int icon_share_cc = 2131165293;
        public static final int icon_share_qq = 2131165294;
        public static final int icon_share_qz = 2131165295;
        public static final int icon_share_ss = 2131165296;
        public static final int icon_share_wb = 2131165297;
        public static final int icon_share_wx = 2131165298;
        public static final int umeng_socialize_back_icon = 2131165346;
        public static final int umeng_socialize_btn_bg = 2131165347;
        public static final int umeng_socialize_copy = 2131165348;
        public static final int umeng_socialize_copyurl = 2131165349;
        public static final int umeng_socialize_delete = 2131165350;
        public static final int umeng_socialize_edit_bg = 2131165351;
        public static final int umeng_socialize_fav = 2131165352;
        public static final int umeng_socialize_menu_default = 2131165353;
        public static final int umeng_socialize_more = 2131165354;
        public static final int umeng_socialize_qq = 2131165355;
        public static final int umeng_socialize_qzone = 2131165356;
        public static final int umeng_socialize_share_music = 2131165357;
        public static final int umeng_socialize_share_video = 2131165358;
        public static final int umeng_socialize_share_web = 2131165359;
        public static final int umeng_socialize_wechat = 2131165360;
        public static final int umeng_socialize_wxcircle = 2131165361;

        private drawable() {
        }
    }

    public static final class id {
        public static final int notification_bar_image = 2131231046;
        public static final int notification_large_icon1 = 2131231047;
        public static final int notification_large_icon2 = 2131231048;
        public static final int notification_text = 2131231051;
        public static final int notification_title = 2131231052;
        public static final int progress_bar_parent = 2131231074;
        public static final int root = 2131231088;
        public static final int socialize_image_view = 2131231129;
        public static final int socialize_text_view = 2131231130;
        public static final int umeng_back = 2131231228;
        public static final int umeng_del = 2131231229;
        public static final int umeng_image_edge = 2131231230;
        public static final int umeng_share_btn = 2131231231;
        public static final int umeng_share_icon = 2131231232;
        public static final int umeng_socialize_follow = 2131231233;
        public static final int umeng_socialize_follow_check = 2131231234;
        public static final int umeng_socialize_share_bottom_area = 2131231235;
        public static final int umeng_socialize_share_edittext = 2131231236;
        public static final int umeng_socialize_share_titlebar = 2131231237;
        public static final int umeng_socialize_share_word_num = 2131231238;
        public static final int umeng_socialize_titlebar = 2131231239;
        public static final int umeng_title = 2131231240;
        public static final int umeng_web_title = 2131231241;
        public static final int upush_notification1 = 2131231246;
        public static final int upush_notification2 = 2131231247;
        public static final int webView = 2131231260;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131427437;
        public static final int umeng_socialize_oauth_dialog = 2131427454;
        public static final int umeng_socialize_share = 2131427455;
        public static final int upush_bar_image_notification = 2131427456;
        public static final int upush_notification = 2131427457;

        private layout() {
        }
    }

    public static final class string {
        public static final int umeng_socialize_sharetodouban = 2131689581;
        public static final int umeng_socialize_sharetolinkin = 2131689582;
        public static final int umeng_socialize_sharetorenren = 2131689583;
        public static final int umeng_socialize_sharetosina = 2131689584;
        public static final int umeng_socialize_sharetotencent = 2131689585;
        public static final int umeng_socialize_sharetotwitter = 2131689586;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131755476;
        public static final int umeng_socialize_popup_dialog = 2131755732;

        private style() {
        }
    }

    public static final class xml {
        public static final int qq_file_path = 2131886082;

        private xml() {
        }
    }

    private R() {
    }
}
