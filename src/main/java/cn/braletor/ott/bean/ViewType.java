/*
 * Int codes naming the kinds of home-page modules, grouped into bands: 100 for the exit entry, 101
 * to 105 for user entries, 0 to 18 for content modules, and 1000 for the detail header.
 */
package cn.braletor.ott.bean;

/**
 * 首页模块类型
 */
public class ViewType {

//-------------------------
    public static final int app_exit_solid_viewType = 100;
//-------------------------
    public static final int user_login_viewType = 101;
    /**
     * The user entries run 101 to 105, above the exit code 100 and clear of the 0 to 18 module
     * range.
     */
    public static final int user_message_viewType = 102;
    public static final int user_playRecord_viewType = 103;
    public static final int user_versionCheck_viewType = 104;
    public static final int user_loginOut_viewType = 105;
//-------------------------
    //通用栏目
    public static final int common_viewType = 0;
    //标题
    public static final int title_viewType = 1;
    //海报
    public static final int person_viewType = 2;
    //海报倒影
    public static final int reflection_viewType = 3;
    //观看记录
    public static final int record_viewType = 4;
    //频道切换
    public static final int switcher_viewType = 5;
    //子频道列表
    public static final int viewpager_viewType = 6;
    //通用列表
    public static final int commonList_viewType = 7;
    /**
     * These codes continue from 7 without gaps up to 18; a new module type needs a value not
     * already used, since two equal codes cannot be told apart.
     */
    public static final int bottom_viewType = 8;
    public static final int layer_viewType = 9;
    public static final int persontag_viewType = 10;
    public static final int tag_viewType = 11;
    public static final int space_viewType = 12;
    public static final int commonList2_viewType = 13;
    public static final int common_textView_viewType = 14;
    public static final int circle_text_viewType = 15;
    public static final int scroll_horizontal_viewType = 16;
    public static final int image_focus_viewType = 17;
    public static final int scroll_horizontal2_viewType = 18;
//-------------------------
    public static final int detail_header_viewType = 1000;
}
