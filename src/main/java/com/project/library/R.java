package com.project.library;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int filepath = 2131886080;
        public static final int network_security_config = 2131886081;

        private xml() {
        }
    }

    public static final class raw {
        public static final int qrcode = 2131623940;

        private raw() {
        }
    }

    public static final class mipmap {
        public static final int icon_check_none = 2131492873;
        public static final int icon_check_select = 2131492874;
        public static final int icon_edit_addr = 2131492883;
        public static final int icon_edit_card = 2131492885;
        public static final int icon_edit_code = 2131492886;
        public static final int icon_edit_password = 2131492887;
        public static final int icon_edit_password_hide = 2131492888;
        public static final int icon_edit_password_show = 2131492889;
        public static final int icon_edit_phone = 2131492890;
        public static final int icon_edit_username = 2131492891;
        public static final int icon_msg_failure = 2131492897;
        public static final int icon_msg_success = 2131492898;
        public static final int icon_my_position_w = 2131492899;
        public static final int icon_radio_none = 2131492915;
        public static final int icon_radio_select = 2131492916;
        public static final int icon_site4 = 2131492922;
        public static final int icon_site5 = 2131492923;
        public static final int img_dialog_normal = 2131492933;
        public static final int img_dialog_update = 2131492934;
        public static final int img_enpty = 2131492935;
        public static final int img_error = 2131492936;
        public static final int img_loading = 2131492937;
        public static final int img_logo = 2131492939;
        public static final int img_wifi_error = 2131492941;
        public static final int img_wifi_success = 2131492942;
        public static final int wb_lbs_icon_map = 2131492944;

        private mipmap() {
        }
    }
}
