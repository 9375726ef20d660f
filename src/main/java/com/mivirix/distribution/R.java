package com.mivirix.distribution;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_alpha_down = 2130771980;

        private anim() {
        }
    }

    public static final class attr {
        public static final int allowHorizontalScroll = 2130903083;
        public static final int exitOffset = 2130903381;
        public static final int isSupportExit = 2130903494;
        public static final int maxOffset = 2130903656;
        public static final int minOffset = 2130903665;
        public static final int mode = 2130903675;

        private attr() {
        }
    }

    public static final class color {
        public static final int BUTTON = 2131034112;
        public static final int BUTTONS = 2131034113;
        public static final int ICON = 2131034114;
        public static final int ICONS = 2131034115;
        public static final int MAIN = 2131034116;
        public static final int MAINS = 2131034117;
        public static final int black = 2131034151;
        public static final int color_212121 = 2131034165;
        public static final int color_212121_5 = 2131034166;
        public static final int color_333333 = 2131034167;
        public static final int color_999999 = 2131034168;
        public static final int color_eeeeee = 2131034169;
        public static final int default_font = 2131034170;
        public static final int goods_price = 2131034217;
        public static final int immediately = 2131034220;
        public static final int like_main = 2131034221;
        public static final int loading = 2131034222;
        public static final int personal_order_fee_today_end = 2131034310;
        public static final int personal_order_fee_today_star = 2131034311;
        public static final int personal_order_num_today_end = 2131034312;
        public static final int personal_order_num_today_star = 2131034313;
        public static final int pink = 2131034314;
        public static final int purple_500 = 2131034323;
        public static final int purple_700 = 2131034324;
        public static final int teal_200 = 2131034338;
        public static final int teal_700 = 2131034339;
        public static final int to_shop = 2131034342;
        public static final int white = 2131034345;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp_permission = 2131099792;
        public static final int dp_permission_num = 2131099793;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int selector_progress_center = 2131165332;
        public static final int selector_progress_left = 2131165333;
        public static final int selector_txt_main_333 = 2131165334;
        public static final int shape_bt_white_7 = 2131165335;
        public static final int shape_cancel_num = 2131165336;
        public static final int shape_driver_num = 2131165337;
        public static final int shape_eeeeee_5 = 2131165338;
        public static final int shape_finish_num = 2131165339;
        public static final int shape_immediately_5 = 2131165340;
        public static final int shape_main_5 = 2131165341;
        public static final int shape_white_15 = 2131165342;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_welcome = 2131230790;
        public static final int center = 2131230824;
        public static final int cv = 2131230860;
        public static final int edit_money = 2131230894;
        public static final int img_none = 2131230939;
        public static final int imgv = 2131230940;
        public static final int imv = 2131230942;
        public static final int imv_close = 2131230943;
        public static final int item_name = 2131230949;
        public static final int left = 2131230955;
        public static final int line = 2131230958;
        public static final int ll_all = 2131230964;
        public static final int ll_audio = 2131230965;
        public static final int ll_choose_bank = 2131230966;
        public static final int ll_gps = 2131230967;
        public static final int ll_health = 2131230968;
        public static final int ll_location = 2131230969;
        public static final int ll_money = 2131230970;
        public static final int ll_none = 2131230971;
        public static final int ll_root = 2131230972;
        public static final int ll_tip = 2131230973;
        public static final int map_bottom = 2131230974;
        public static final int navi_view = 2131231031;
        public static final int right = 2131231081;
        public static final int rl_list = 2131231085;
        public static final int rl_no_bank = 2131231086;
        public static final int rl_top = 2131231087;
        public static final int root_scv = 2131231089;
        public static final int tv = 2131231205;
        public static final int tv_all = 2131231206;
        public static final int tv_all_money = 2131231207;
        public static final int tv_bank_name = 2131231208;
        public static final int tv_bank_num = 2131231209;
        public static final int tv_cancel = 2131231210;
        public static final int tv_cencal = 2131231211;
        public static final int tv_count = 2131231212;
        public static final int tv_driver = 2131231213;
        public static final int tv_expend = 2131231214;
        public static final int tv_finish = 2131231215;
        public static final int tv_income = 2131231216;
        public static final int tv_label = 2131231217;
        public static final int tv_month = 2131231218;
        public static final int tv_none = 2131231219;
        public static final int tv_skip = 2131231220;
        public static final int tv_surplus = 2131231221;
        public static final int tv_time = 2131231222;
        public static final int tv_title = 2131231223;
        public static final int tv_today = 2131231224;
        public static final int tv_total = 2131231225;
        public static final int tv_true = 2131231226;
        public static final int tv_withdrawal = 2131231227;
        public static final int vp = 2131231257;
        public static final int vp_welcome = 2131231258;
        public static final int vt_withdrawal = 2131231259;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_basic_navi = 2131427356;
        public static final int activity_launcher = 2131427357;
        public static final int activity_my_balance = 2131427358;
        public static final int activity_welcome = 2131427359;
        public static final int activity_withdrawal = 2131427360;
        public static final int item_order_count = 2131427377;
        public static final int item_vp_welcome = 2131427378;
        public static final int layout_all_order = 2131427379;
        public static final int layout_none = 2131427380;
        public static final int layout_pop_permission_tip = 2131427381;
        public static final int layout_pop_time = 2131427382;
        public static final int layout_progress_order = 2131427383;
        public static final int layout_view_map_order = 2131427384;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int cancel = 2131492864;
        public static final int ic_launcher = 2131492865;
        public static final int ic_launcher_debug = 2131492866;
        public static final int icon_add_bank = 2131492867;
        public static final int icon_bg_photo = 2131492868;
        public static final int icon_camera = 2131492869;
        public static final int icon_cancel_num = 2131492870;
        public static final int icon_check_box_n = 2131492871;
        public static final int icon_check_box_s = 2131492872;
        public static final int icon_clock = 2131492875;
        public static final int icon_comment_star = 2131492876;
        public static final int icon_comment_star_o = 2131492877;
        public static final int icon_costomer_attach = 2131492878;
        public static final int icon_costomer_smiley = 2131492879;
        public static final int icon_costomer_tell = 2131492880;
        public static final int icon_drap_down = 2131492881;
        public static final int icon_driver_num = 2131492882;
        public static final int icon_edit_addr2 = 2131492884;
        public static final int icon_edit_card = 2131492885;
        public static final int icon_edit_code = 2131492886;
        public static final int icon_edit_username = 2131492891;
        public static final int icon_finish_num = 2131492892;
        public static final int icon_gaode = 2131492893;
        public static final int icon_go_navi = 2131492894;
        public static final int icon_map_call = 2131492895;
        public static final int icon_map_msg = 2131492896;
        public static final int icon_msg_failure = 2131492897;
        public static final int icon_msg_success = 2131492898;
        public static final int icon_order_my = 2131492900;
        public static final int icon_order_pin = 2131492901;
        public static final int icon_order_que = 2131492902;
        public static final int icon_order_song = 2131492903;
        public static final int icon_personal_1 = 2131492904;
        public static final int icon_personal_2 = 2131492905;
        public static final int icon_personal_3 = 2131492906;
        public static final int icon_personal_4 = 2131492907;
        public static final int icon_personal_6 = 2131492908;
        public static final int icon_personal_7 = 2131492909;
        public static final int icon_personal_8 = 2131492910;
        public static final int icon_phone_call = 2131492911;
        public static final int icon_pop_rest_black = 2131492912;
        public static final int icon_pop_work_black = 2131492913;
        public static final int icon_qiuzhu = 2131492914;
        public static final int icon_rider = 2131492917;
        public static final int icon_rider2 = 2131492918;
        public static final int icon_site1 = 2131492919;
        public static final int icon_site2 = 2131492920;
        public static final int icon_site3 = 2131492921;
        public static final int icon_site4 = 2131492922;
        public static final int icon_site5 = 2131492923;
        public static final int icon_site7 = 2131492924;
        public static final int icon_site8 = 2131492925;
        public static final int icon_temp3 = 2131492926;
        public static final int icon_time = 2131492927;
        public static final int icon_title_im = 2131492928;
        public static final int icon_title_map = 2131492929;
        public static final int icon_title_personal = 2131492930;
        public static final int icon_trans_call = 2131492931;
        public static final int img_avatar = 2131492932;
        public static final int img_dialog_normal = 2131492933;
        public static final int img_dialog_update = 2131492934;
        public static final int img_login_back = 2131492938;
        public static final int img_no_order = 2131492940;
        public static final int launcher = 2131492943;
        public static final int welcome01 = 2131492945;
        public static final int welcome02 = 2131492946;
        public static final int welcome03 = 2131492947;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int order_back = 2131623936;
        public static final int order_cancel = 2131623937;
        public static final int order_new = 2131623938;
        public static final int order_new2 = 2131623939;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689499;
        public static final int app_name_debug = 2131689500;
        public static final int gsp = 2131689513;
        public static final int location = 2131689517;
        public static final int location_fail = 2131689518;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MivirixBusiness_Loading = 2131755474;
        public static final int Theme_MivirixDistribution = 2131755475;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ScrollLayout_allowHorizontalScroll = 0;
        public static final int ScrollLayout_exitOffset = 1;
        public static final int ScrollLayout_isSupportExit = 2;
        public static final int ScrollLayout_maxOffset = 3;
        public static final int ScrollLayout_minOffset = 4;
        public static final int ScrollLayout_mode = 5;
        public static final int[] ScrollLayout = {2130903083, 2130903381, 2130903494, 2130903656, 2130903665, 2130903675};

        private styleable() {
        }
    }
}
