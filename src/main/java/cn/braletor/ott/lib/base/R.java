package cn.braletor.ott.lib.base;

public final class R {
    public static final class array {
        public static final int upgrade_spring_progress_colors = 0x3c080000;
    }
    public static final class attr {
        public static final int listPreferredItemHeight = 0x3c010001;
        public static final int horizontalScrollViewStyle = 0x3c010000;
        public static final int atv_empty_width = 0x3c010002;

        public static final int metaButtonBarStyle = 0x3c010003;
        public static final int metaButtonBarButtonStyle = 0x3c010004;

        /**标签相关：总共显示多少个label*/
        public static final int max_labels = 0x3c010005;
        /**文字的颜色*/
        public static final int text_color = 0x3c010006;
        /**文字的大小*/
        public static final int text_size = 0x3c010007;
        /**label的背景图*/
        public static final int label_background_res = 0x3c010008;
        /**标签是否可点击*/
        public static final int label_clickable = 0x3c010009;
        /**显示“x”符号*/
        public static final int show_cross = 0x3c01000a;
        /**label四周边距*/
        public static final int label_padding = 0x3c01000b;

        /**RoundedImageView 相关*/
        public static final int riv_corner_radius = 0x3c01000c;
        public static final int riv_corner_radius_top_left = 0x3c01000d;
        public static final int riv_corner_radius_top_right = 0x3c01000e;
        public static final int riv_corner_radius_bottom_left = 0x3c01000f;
        public static final int riv_corner_radius_bottom_right = 0x3c010010;
        public static final int riv_border_width = 0x3c010011;
        public static final int riv_border_color = 0x3c010012;
        public static final int riv_mutate_background = 0x3c010013;
        public static final int riv_oval = 0x3c010014;
        public static final int riv_tile_mode = 0x3c010015;
        public static final int riv_tile_mode_x = 0x3c010016;
        public static final int riv_tile_mode_y = 0x3c010017;

        /**
         * ScrollView
         */
        public static final int fillViewport = 0x3c010018;

        /**SpringIndicator*/
        // Color of indicator
        public static final int siIndicatorColor = 0x3c01001d;
        // TextColor of selected title
        public static final int siSelectedTextColor = 0x3c01001a;
        // TextColor of title
        public static final int siTextColor = 0x3c010019;
        // Background of title
        public static final int siTextBg = 0x3c01001b;
        /** Size of text*/
        public static final int siTextSize = 0x3c01001c;
        public static final int siIndicatorColors = 0x3c01001e;
        //Max value of radius
        public static final int siRadiusMax = 0x3c01001f;
        //Min value of radius
        public static final int siRadiusMin = 0x3c010020;

        /** 设置recyclerview 布局 */
        public static final int tv_layoutManager = 0x3c010021;
        /** 设置列数 */
        public static final int tv_numColumns = 0x3c010022;
        /** 设置行数 */
        public static final int tv_numRows = 0x3c010023;
        public static final int tv_selectedItemOffsetStart = 0x3c010024;
        public static final int tv_selectedItemOffsetEnd = 0x3c010025;
        public static final int tv_selectedItemIsCentered = 0x3c010026;
        /** 是否消耗按键 */
        public static final int tv_isInterceptKeyEvent = 0x3c010027;
        /** 是否有菜单 */
        public static final int tv_isMenu = 0x3c010028;
        public static final int tv_isSelectFirstVisiblePosition = 0x3c010029;
        /** 设置预加载 */
        public static final int tv_loadMoreBeforehandCount = 0x3c01002a;

        public static final int tv_verticalDivider = 0x3c01002b;
        public static final int tv_horizontalDivider = 0x3c01002c;
        public static final int tv_colSpan = 0x3c01002d;
        public static final int tv_rowSpan = 0x3c01002e;
        public static final int tv_span = 0x3c01002f;


        public static final int vpiTabPageIndicatorStyle = 0x3c010030;
    }
    public static final class color {
        public static final int DeepSkyBlue = 0x3c070000;
        public static final int _white = 0x3c070001;
        public static final int actionbar_background_end = 0x3c070002;
        public static final int actionbar_background_item_pressed_end = 0x3c070003;
        public static final int actionbar_background_item_pressed_start = 0x3c070004;
        public static final int actionbar_background_start = 0x3c070005;
        public static final int actionbar_separator = 0x3c070006;
        public static final int actionbar_title = 0x3c070007;
        public static final int aliceblue = 0x3c070008;
        public static final int antiquewhite = 0x3c070009;
        public static final int azure = 0x3c07000a;
        public static final int beige = 0x3c07000b;
        public static final int bisque = 0x3c07000c;
        public static final int black = 0x3c07000d;
        public static final int black2 = 0x3c07000e;
        public static final int black3 = 0x3c07000f;
        public static final int black4 = 0x3c070010;
        public static final int black_hui = 0x3c070011;
        public static final int blanchedalmond = 0x3c070012;
        public static final int blue = 0x3c070013;
        public static final int brong = 0x3c070014;
        public static final int btn_normal_state = 0x3c070015;
        public static final int btn_pressed_state = 0x3c070016;
        public static final int btn_selected_state = 0x3c070017;
        public static final int bule_overlay = 0x3c070018;
        public static final int burlywood = 0x3c070019;
        public static final int button_bar_bg = 0x3c07001a;
        public static final int carousel_item = 0x3c07001b;
        public static final int carousel_item_chan = 0x3c07001c;
        public static final int chan_home_tab_focus_color = 0x3c07001d;
        public static final int chan_home_tab_unfocus_color = 0x3c07001e;
        public static final int common_dialog_bg_color = 0x3c07001f;
        public static final int common_error_cover_bgcolor = 0x3c070020;
        public static final int common_error_text_color = 0x3c070021;
        public static final int coral = 0x3c070022;
        public static final int cornsilk = 0x3c070023;
        public static final int crimson = 0x3c070024;
        public static final int darkorange = 0x3c070025;
        public static final int darksalmon = 0x3c070026;
        public static final int deeppink = 0x3c070027;
        public static final int default_background_label = 0x3c070028;
        public static final int default_epg_text_color = 0x3c070029;
        public static final int detail_bg = 0x3c07002a;
        public static final int detail_btn_bg = 0x3c07002b;
        public static final int detail_btn_bg_focus = 0x3c07002c;
        public static final int dialog_line_60 = 0x3c07002d;
        public static final int dialog_text_color = 0x3c07002e;

        /**
         * 下载模块
         */
        public static final int download_progress_color1 = 0x3c07002f;
        public static final int download_progress_color2 = 0x3c070030;
        public static final int floralwhite = 0x3c070031;
        public static final int fuchsia = 0x3c070032;
        public static final int gainsboro = 0x3c070033;
        public static final int general_item_item_bg = 0x3c070034;
        public static final int ghostwhite = 0x3c070035;
        public static final int gold = 0x3c070036;
        public static final int goldenrod = 0x3c070037;
        public static final int gray = 0x3c070038;
        public static final int home_all_btn_color = 0x3c070039;
        public static final int home_exit_button_txt_nor_color = 0x3c07003a;
        public static final int home_exit_text_color = 0x3c07003b;
        public static final int home_exit_text_color1 = 0x3c07003c;
        public static final int home_header_bg_color = 0x3c07003d;
        public static final int home_list_item2_bg_color = 0x3c07003e;
        public static final int home_news_center_title_color = 0x3c07003f;
        public static final int home_profile_left_normal_txt_color = 0x3c070040;
        public static final int home_profile_left_selected_txt_color = 0x3c070041;
        public static final int home_profile_msg_color = 0x3c070042;
        public static final int home_shadow_color = 0x3c070043;
        public static final int home_tab_focus_color = 0x3c070044;
        public static final int home_tab_focus_color_chan = 0x3c070045;
        public static final int home_tab_selected = 0x3c070046;
        public static final int home_tab_unfocus_color = 0x3c070047;
        public static final int home_text_color1 = 0x3c070048;
        public static final int home_text_color2 = 0x3c070049;
        public static final int home_text_color3 = 0x3c07004a;
        public static final int home_top_search_et_color = 0x3c07004b;
        public static final int home_top_search_et_hint = 0x3c07004c;
        public static final int home_update_ver_txt_color = 0x3c07004d;
        public static final int honeydew = 0x3c07004e;
        public static final int hotpink = 0x3c07004f;
        public static final int ivory = 0x3c070050;
        public static final int khaki = 0x3c070051;
        public static final int lavender = 0x3c070052;
        public static final int lavenderblush = 0x3c070053;
        public static final int lemonchiffon = 0x3c070054;
        public static final int lemonchiffon_lu = 0x3c070055;
        public static final int light_lv = 0x3c070056;
        public static final int light_yellow = 0x3c070057;
        public static final int lightcoral = 0x3c070058;
        public static final int lightcyan = 0x3c070059;
        public static final int lightgoldenrodyellow = 0x3c07005a;
        public static final int lightgray = 0x3c07005b;
        public static final int lightpink = 0x3c07005c;
        public static final int lightsalmon = 0x3c07005d;
        public static final int lightyellow = 0x3c07005e;
        public static final int linen = 0x3c07005f;
        public static final int list_single_brand_logo2_bg = 0x3c070060;
        public static final int list_single_brand_logo2_bg2 = 0x3c070061;
        public static final int list_single_brand_sugguest_title_shadowcolor = 0x3c070062;
        public static final int listfilm_filter_background = 0x3c070063;
        public static final int listfilm_filter_devideline_h = 0x3c070064;
        public static final int listfilm_news_left_text_onfocus = 0x3c070065;
        public static final int listfilm_news_left_text_onselect = 0x3c070066;
        public static final int lucency = 0x3c070067;
        public static final int magenta = 0x3c070068;
        public static final int menu_activated = 0x3c070069;
        public static final int menu_focus = 0x3c07006a;
        public static final int menu_normal = 0x3c07006b;
        public static final int menu_item_name = 0x3c0700cf;
        public static final int mintcream = 0x3c07006c;
        public static final int mistyrose = 0x3c07006d;
        public static final int moccasin = 0x3c07006e;
        public static final int navajowhite = 0x3c07006f;
        public static final int news_left_title_text_color = 0x3c070070;
        public static final int newstextcolor = 0x3c070071;
        public static final int none = 0x3c070072;
        public static final int none_color = 0x3c070073;
        public static final int oldlace = 0x3c070074;
        public static final int opt_10 = 0x3c070075;
        public static final int opt_10_black = 0x3c070076;
        public static final int opt_20 = 0x3c070077;
        public static final int opt_40 = 0x3c070078;

        public static final int opt_60 = 0x3c070079;
        public static final int opt_80 = 0x3c07007a;
        public static final int orange = 0x3c07007b;
        public static final int orangered = 0x3c07007c;
        public static final int orchid = 0x3c07007d;
        public static final int order_buy2_saving_txt_color = 0x3c07007e;
        public static final int palegoldenrod = 0x3c07007f;
        public static final int palevioletred = 0x3c070080;
        public static final int papayawhip = 0x3c070081;
        public static final int peachpuff = 0x3c070082;
        public static final int pink = 0x3c070083;
        public static final int play_fragment_color = 0x3c070084;
        public static final int play_layout_color = 0x3c070085;
        public static final int plum = 0x3c070086;
        public static final int progress_layout_color = 0x3c070087;
        public static final int progressbar_background = 0x3c070088;
        public static final int progressbar_progress = 0x3c070089;
        public static final int progressbar_secondary_progress = 0x3c07008a;
        public static final int red = 0x3c07008b;
        public static final int salmon = 0x3c07008c;
        public static final int sandybrown = 0x3c07008d;
        public static final int screen_back = 0x3c07008e;
        public static final int search_et_hintcolor = 0x3c07008f;
        public static final int seashell = 0x3c070090;
        public static final int setting_fankui_color1 = 0x3c070091;
        public static final int setting_fankui_color2 = 0x3c070092;
        public static final int setting_fankui_color3 = 0x3c070093;
        public static final int setting_fankui_color4 = 0x3c070094;
        public static final int setting_fankui_color5 = 0x3c070095;
        public static final int setting_title_text_color = 0x3c070096;
        public static final int shopping_discount_color = 0x3c070097;
        public static final int shopping_pre_price_color = 0x3c070098;
        public static final int shopping_price_color = 0x3c070099;
        /**
         * SpringIndicator
         */
        public static final int si_default_indicator_bg = 0x3c07009a;
        public static final int si_default_text_color = 0x3c07009b;
        public static final int si_default_text_color_selected = 0x3c07009c;
        public static final int snow = 0x3c07009d;
        public static final int specialtopic_news_left_text_onselect = 0x3c07009e;
        public static final int szblue = 0x3c07009f;
        public static final int textdark = 0x3c0700a0;
        public static final int textlight = 0x3c0700a1;
        public static final int thistle = 0x3c0700a2;
        public static final int tomato = 0x3c0700a3;
        public static final int top_map_btn_color = 0x3c0700a4;
        public static final int top_map_btn_color2 = 0x3c0700a5;
        public static final int transparent = 0x3c0700a6;
        /**
         * 升级对话框相关颜色
         */
        public static final int upgrade_dialog_bg_color = 0x3c0700a7;
        public static final int upgrade_dialog_btn_unfocus_textcolor = 0x3c0700a8;
        public static final int upgrade_dialog_info_text_color = 0x3c0700a9;
        public static final int upgrade_dialog_line_color = 0x3c0700aa;
        public static final int upgrade_dialog_version_text_color = 0x3c0700ab;
        public static final int upgrade_dialog_vertical_line_color = 0x3c0700ac;
        public static final int upgrade_progress_bgcolor = 0x3c0700ad;
        public static final int upgrade_progress_color_1 = 0x3c0700ae;
        public static final int upgrade_progress_color_10 = 0x3c0700af;
        public static final int upgrade_progress_color_11 = 0x3c0700b0;
        public static final int upgrade_progress_color_2 = 0x3c0700b1;
        public static final int upgrade_progress_color_3 = 0x3c0700b2;
        public static final int upgrade_progress_color_4 = 0x3c0700b3;
        public static final int upgrade_progress_color_5 = 0x3c0700b4;
        public static final int upgrade_progress_color_6 = 0x3c0700b5;
        public static final int upgrade_progress_color_7 = 0x3c0700b6;
        public static final int upgrade_progress_color_8 = 0x3c0700b7;
        public static final int upgrade_progress_color_9 = 0x3c0700b8;
        public static final int user_menu_focus_color = 0x3c0700b9;
        public static final int user_menu_unfocus_color = 0x3c0700ba;
        /**版本信息*/
        public static final int version_text_color = 0x3c0700bb;
        public static final int video_list_focused = 0x3c0700bc;
        public static final int video_list_item_selector = 0x3c0700d0;
        public static final int video_list_normal = 0x3c0700bd;
        public static final int violet = 0x3c0700be;
        public static final int wheat = 0x3c0700bf;
        public static final int white = 0x3c0700c0;
        public static final int white2 = 0x3c0700c1;
        public static final int white3 = 0x3c0700c2;
        public static final int whiteSmoke = 0x3c0700c3;
        public static final int white_10 = 0x3c0700c4;
        public static final int white_19 = 0x3c0700c5;
        public static final int white_20 = 0x3c0700c6;
        public static final int white_4c = 0x3c0700c7;
        public static final int white_5a = 0x3c0700c8;
        public static final int white_7f = 0x3c0700c9;
        public static final int white_99 = 0x3c0700ca;
        public static final int white_b2 = 0x3c0700cb;
        public static final int white_gray = 0x3c0700cc;
        public static final int whitesmoke = 0x3c0700cd;
        public static final int yellow = 0x3c0700ce;
    }

    public static final class drawable {
        public static final int bg_focus = 0x3c020000;
        public static final int circle_focus = 0x3c020001;
        public static final int circle_focus_220 = 0x3c020002;
        public static final int custom_tab_indicator = 0x3c020003;
        public static final int cycle_focus_img = 0x3c020004;
        public static final int detail_btn_more_selector = 0x3c020005;
        public static final int detail_more0 = 0x3c020006;
        public static final int detail_more1 = 0x3c020007;
        public static final int detail_rt_ad = 0x3c020008;
        public static final int dialog_shape_corner = 0x3c020009;
        public static final int episode_indic = 0x3c02000a;
        public static final int episode_tab_indicator = 0x3c02000b;
        public static final int episode_tv_bg = 0x3c02000c;
        public static final int episode_tv_focuse = 0x3c02000d;
        public static final int episode_tv_select = 0x3c02000e;
        public static final int focus = 0x3c02000f;
        public static final int home_nav_focus = 0x3c020010;
        public static final int home_nav_select = 0x3c020011;
        public static final int home_nav_unfocus = 0x3c020012;
        public static final int home_tab_focus = 0x3c020013;
        public static final int home_tab_indicator = 0x3c020014;
        public static final int host_check_pro = 0x3c020015;
        public static final int host_upgrade_loading = 0x3c020016;
        public static final int host_upgrade_loading_bg = 0x3c020017;
        public static final int label_unsubscribe = 0x3c020018;
        public static final int left_btn_focus = 0x3c020019;
        public static final int left_btn_unfocus = 0x3c02001a;
        public static final int left_yuyue_focus = 0x3c02001b;
        public static final int left_yuyue_unfocus = 0x3c02001c;
        public static final int leftnav_bg_selected = 0x3c02001d;
        public static final int menu_focus = 0x3c02001e;
        public static final int menu_item_background = 0x3c02001f;
        public static final int menu_nofoucs = 0x3c020020;
        public static final int movie_down = 0x3c020021;
        public static final int nav_default_left = 0x3c020022;
        public static final int nav_default_right = 0x3c020023;
        public static final int normal_toast_bg = 0x3c020024;
        public static final int pop_bg = 0x3c020025;
        public static final int pop_btn = 0x3c020026;
        public static final int pop_btn_unfocus = 0x3c020027;
        public static final int qq_code = 0x3c020028;
        public static final int qrcode_bg = 0x3c020029;
        public static final int qrcode_img = 0x3c02002a;
        public static final int rectangle_list = 0x3c02002b;
        public static final int rectangle_list2 = 0x3c02002c;
        public static final int right_btn_focus = 0x3c02002d;
        public static final int right_btn_unfocus = 0x3c02002e;
        public static final int right_yuyue_focus = 0x3c02002f;
        public static final int right_yuyue_unfocus = 0x3c020030;
        public static final int search_result_tab = 0x3c020031;
        public static final int search_tab_indicator = 0x3c020032;
        public static final int settings_feedback_qrcode = 0x3c020033;
        public static final int shape_corner = 0x3c020034;
        public static final int shape_dialog_bg = 0x3c020035;
        public static final int share_default_image = 0x3c020036;
        public static final int tabindicator_focus = 0x3c020037;
        public static final int text_scroll_01 = 0x3c020038;
        public static final int text_scroll_02 = 0x3c020039;
        public static final int time_bg = 0x3c02003a;
        public static final int title_menu_focus = 0x3c02003b;
        public static final int title_menu_nofocus = 0x3c02003c;
        public static final int title_search_focus = 0x3c02003d;
        public static final int title_search_nofocus = 0x3c02003e;
        public static final int toast_style1 = 0x3c02003f;
        public static final int top_vip_focus = 0x3c020040;
        public static final int top_vip_unfocus = 0x3c020041;
        public static final int transparentbg = 0x3c020042;
        public static final int upgrade_btn_focus = 0x3c020043;
        public static final int upgrade_btn_unfocus = 0x3c020044;
        public static final int upgrade_force_btn = 0x3c020045;
        public static final int upgrade_logo = 0x3c020046;
        public static final int uprade_btn_selector = 0x3c020047;
        public static final int vip_icon = 0x3c020048;
        /** 背景主题 (BaseApplication.bgResources) */
        public static final int lord = 0x3c020049;
        public static final int blue = 0x3c02004a;
        public static final int sea = 0x3c02004b;
        public static final int jingshui = 0x3c02004c;
        public static final int siyu = 0x3c02004d;
        public static final int lamp = 0x3c02004e;
    }

    public static final class dimen {
        public static final int label_title_size = 0x3c050000;
        /**标签间垂直间隔*/
        public static final int marginbottom_between_labels = 0x3c050001;
        /**标签间水平间隔*/
        public static final int marginright_between_labels = 0x3c050002;
        /**label四周边距*/
        public static final int padding_label_view = 0x3c050003;

        /**
         * SpringIndicator
         */
        public static final int si_default_text_size = 0x3c050006;
        public static final int si_default_radius_max = 0x3c050004;
        public static final int si_default_radius_min = 0x3c050005;
    }

    public static final class id {
        public static final int activity_bg = 0x3c090000;
        public static final int gv_search = 0x3c090001;
        public static final int is_record_recyclerview = 0x3c090002;
        public static final int is_record_recyclerview_itemView = 0x3c090003;
        public static final int is_scroll_horizontal_recyclerview = 0x3c090004;
        public static final int is_switcher_recyclerview_item = 0x3c090005;
        public static final int spring_tag = 0x3c090006;
        public static final int tag_second = 0x3c090007;
        public static final int clamp = 0x3c090008;
        public static final int mirror = 0x3c090009;
        public static final int repeat = 0x3c09000a;
        public static final int arch_text = 0x3c09000b;
        public static final int errorBg = 0x3c09000c;
        public static final int errorTv = 0x3c09000e;
        public static final int llayout = 0x3c09000d;
        public static final int errorTv1 = 0x3c09000f;
        public static final int qqQrcodeImg = 0x3c090010;
        public static final int errorTv2 = 0x3c090011;
        public static final int toast_root = 0x3c090012;
        public static final int custom_text = 0x3c090013;
        public static final int focus = 0x3c090014;
        public static final int select = 0x3c090015;
        public static final int navImg = 0x3c090016;

        /**
         * 进度条
         */
        public static final int img = 0x3c090017;
        public static final int downloadtitle = 0x3c090018;
        public static final int progressBar = 0x3c090019;
        public static final int proTv = 0x3c09001a;
        public static final int logo = 0x3c09001b;
        public static final int layout1 = 0x3c09001c;
        public static final int vername = 0x3c09001d;
        public static final int verinfo = 0x3c09001e;
        public static final int btnLayout = 0x3c09001f;
        public static final int optionLayout = 0x3c090020;
        public static final int sure = 0x3c090021;
        public static final int cancel = 0x3c090022;
        public static final int forceLayout = 0x3c090023;
        public static final int ok = 0x3c090024;
        public static final int downloadLayout = 0x3c090025;
        public static final int layout2 = 0x3c090026;
        public static final int errorText = 0x3c090027;
        public static final int errorText1 = 0x3c090028;
        public static final int errorOk = 0x3c090029;
        /**
         * label相关id
         */
        public static final int llLabel = 0x3c09002a;
        public static final int tvLabel = 0x3c09002b;
        public static final int ivCross = 0x3c09002c;
        public static final int pb_load_layout = 0x3c09002e;
        public static final int pb_load = 0x3c09002f;
        public static final int tv_menu_name =0x3c09002d;
        public static final int rv_menu = 0x3c090031;
        public static final int tv_load_dialog = 0x3c090030;
        /** 布局解析: 控件上的数据引用 */
        public static final int text_src_ref = 0x3c090080;
        public static final int image_src_ref = 0x3c090081;

    }

    public static final class style {
        public static final int AppTheme = 0x3c060002;
        public static final int ButtonBar = 0x3c060003;

        public static final int ButtonBarButton = 0x3c060004;
        public static final int CommonErrorDialogStyle = 0x3c060005;
        public static final int ConfirmDialog = 0x3c060006;
        public static final int CustomDialog = 0x3c060007;
        public static final int CustomTabPageIndicator = 0x3c060008;
        public static final int CustomTabPageIndicator_Text = 0x3c060009;
        public static final int DeleteConfirmDialog = 0x3c06000a;
        public static final int Animation = 0x3c060000;
        public static final int LoadingProgressBar = 0x3c060013;
        public static final int FullscreenTheme = 0x3c06000e;
        public static final int com_animation = 0x3c06002a;
        public static final int splashDialogStyle = 0x3c060032;
        public static final int AppFullscreenTheme = 0x3c060001;
        public static final int MultiFullscreenTheme = 0x3c060014;
        public static final int NoAnimationTheme = 0x3c060015;
        public static final int PlayerFullscreenTheme = 0x3c060019;
        public static final int PlayerAppFullscreenTheme = 0x3c060018;
        public static final int NoTitleDialog = 0x3c060016;
        public static final int NoneDialog = 0x3c060017;

        public static final int myDialog = 0x3c060030;

        public static final int dialog = 0x3c06002c;
        public static final int Widget = 0x3c060028;
        public static final int Widget_TabPageIndicator = 0x3c060029;
        public static final int RankingTabPageIndicator = 0x3c06001b;
        public static final int Ranking_TabPageIndicator = 0x3c06001a;
        public static final int EpisodeTabPageIndicator = 0x3c06000c;
        public static final int Episode_TabPageIndicator = 0x3c06000b;
        public static final int FilterDialogStyle = 0x3c06000d;
        public static final int HomeTabPageIndicator = 0x3c06000f;
        public static final int HomeTwoWayView = 0x3c060010;
        public static final int Label = 0x3c060011;
        public static final int LabelTextView = 0x3c060012;
        public static final int ScreenDialog = 0x3c06001c;
        public static final int SearchTabPageIndicator = 0x3c06001d;
        public static final int StyledEpisodeIndicators = 0x3c06001e;
        public static final int StyledHomeIndicators = 0x3c06001f;
        public static final int StyledIndicators = 0x3c060020;
        public static final int StyledRankingIndicators = 0x3c060021;
        public static final int StyledSearchIndicators = 0x3c060022;
        public static final int TwoWayView = 0x3c060023;
        public static final int TwoWayView2 = 0x3c060024;
        public static final int TwoWayViewBase = 0x3c060025;
        public static final int UpgradeDialog = 0x3c060026;
        public static final int UpgradeDialogStyle = 0x3c060027;

        /**过滤条件对话框的style*/
        public static final int filter_style = 0x3c06002f;

        public static final int detailWebDialog = 0x3c06002b;
        //退出对话框
        public static final int exitDialog = 0x3c06002d;
        public static final int exitDialogStyle = 0x3c06002e;
        public static final int noAnimation = 0x3c060031;
        public static final int textColor_blue = 0x3c060033;
        public static final int textColor_white = 0x3c060034;
    }

    public static final class anim {
        public static final int com_dialog_in = 0x3c040000;
        public static final int com_dialog_out = 0x3c040001;
        public static final int dialog_enter = 0x3c040002;
        public static final int dialog_exit = 0x3c040003;
        public static final int filter_dialog_enter = 0x3c040004;
        public static final int filter_dialog_exit = 0x3c040005;
        public static final int fragment_slide_left_enter = 0x3c040006;
        public static final int fragment_slide_left_exit = 0x3c040007;
    }

    public static final class layout {
        public static final int arch_tab_item = 0x3c030000;
        public static final int common_error_dialog = 0x3c030001;
        public static final int common_toast_style = 0x3c030002;
        public static final int custom_tab_item = 0x3c030003;
        public static final int detailadview_layout = 0x3c030004;
        public static final int download_layout = 0x3c030005;
        public static final int host_upgrade_layout = 0x3c030006;
        public static final int label_view = 0x3c030007;
        public static final int ly_item_menu = 0x3c030008;
        public static final int progress_layout = 0x3c030009;
        public static final int tab_item = 0x3c03000a;
        public static final int toast_style1 = 0x3c03000b;
        public static final int view_menu = 0x3c03000c;
    }

    public static final class string {
        public static final int detail_ad_content = 0x3c0a0000;
    }

    public static final class styleable {
        public static final int AutoTextView_atv_empty_width = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int HorizontalScrollView_fillViewport = 0;
        public static final int LabelsView_label_background_res = 3;
        public static final int LabelsView_label_clickable = 4;
        public static final int LabelsView_label_padding = 6;
        public static final int LabelsView_max_labels = 0;
        public static final int LabelsView_show_cross = 5;
        public static final int LabelsView_text_color = 1;
        public static final int LabelsView_text_size = 2;
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int ScrollView_fillViewport = 0;
        public static final int SpringIndicator_siIndicatorColor = 4;
        public static final int SpringIndicator_siIndicatorColors = 5;
        public static final int SpringIndicator_siRadiusMax = 6;
        public static final int SpringIndicator_siRadiusMin = 7;
        public static final int SpringIndicator_siSelectedTextColor = 1;
        public static final int SpringIndicator_siTextBg = 2;
        public static final int SpringIndicator_siTextColor = 0;
        public static final int SpringIndicator_siTextSize = 3;
        public static final int TvRecyclerView_DividerItemDecoration_android_divider = 0;
        public static final int TvRecyclerView_DividerItemDecoration_tv_horizontalDivider = 2;
        public static final int TvRecyclerView_DividerItemDecoration_tv_verticalDivider = 1;
        public static final int TvRecyclerView_SpacingItemDecoration_android_horizontalSpacing = 0;
        public static final int TvRecyclerView_SpacingItemDecoration_android_verticalSpacing = 1;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_colSpan = 0;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_rowSpan = 1;
        public static final int TvRecyclerView_StaggeredGridViewChild_tv_span = 0;
        public static final int TvRecyclerView_android_orientation = 0;
        public static final int TvRecyclerView_tv_isInterceptKeyEvent = 7;
        public static final int TvRecyclerView_tv_isMenu = 8;
        public static final int TvRecyclerView_tv_isSelectFirstVisiblePosition = 9;
        public static final int TvRecyclerView_tv_layoutManager = 1;
        public static final int TvRecyclerView_tv_loadMoreBeforehandCount = 10;
        public static final int TvRecyclerView_tv_numColumns = 2;
        public static final int TvRecyclerView_tv_numRows = 3;
        public static final int TvRecyclerView_tv_selectedItemIsCentered = 6;
        public static final int TvRecyclerView_tv_selectedItemOffsetEnd = 5;
        public static final int TvRecyclerView_tv_selectedItemOffsetStart = 4;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
        public static final int[] AutoTextView = {0x3c010002};
        public static final int[] ButtonBarContainerTheme = {0x3c010003, 0x3c010004};
        public static final int[] HorizontalScrollView = {0x3c010018};
        public static final int[] LabelsView = {0x3c010005, 0x3c010006, 0x3c010007, 0x3c010008, 0x3c010009,
                0x3c01000a, 0x3c01000b};
        public static final int[] RoundedImageView = {0x0101011d, 0x3c01000c, 0x3c01000d, 0x3c01000e, 0x3c01000f,
                0x3c010010, 0x3c010011, 0x3c010012, 0x3c010013, 0x3c010014, 0x3c010015, 0x3c010016, 0x3c010017};
        public static final int[] ScrollView = {0x3c010018};
        public static final int[] SpringIndicator = {0x3c010019, 0x3c01001a, 0x3c01001b, 0x3c01001c, 0x3c01001d,
                0x3c01001e, 0x3c01001f, 0x3c010020};
        public static final int[] TvRecyclerView = {0x010100c4, 0x3c010021, 0x3c010022, 0x3c010023, 0x3c010024,
                0x3c010025, 0x3c010026, 0x3c010027, 0x3c010028, 0x3c010029, 0x3c01002a};
        public static final int[] TvRecyclerView_DividerItemDecoration = {0x01010129, 0x3c01002b, 0x3c01002c};
        public static final int[] TvRecyclerView_SpacingItemDecoration = {0x01010114, 0x01010115};
        public static final int[] TvRecyclerView_SpannableGridViewChild = {0x3c01002d, 0x3c01002e};
        public static final int[] TvRecyclerView_StaggeredGridViewChild = {0x3c01002f};
        public static final int[] ViewPagerIndicator = {0x3c010030};
    }
}
