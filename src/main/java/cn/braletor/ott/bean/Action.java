/*
 * Maps between the Action constants and their lower-case, underscore-separated string names, so
 * that a name arriving as text can be turned back into a constant. createAction strips spaces from
 * the input and compares it, ignoring case, against getActionName of each constant in declaration
 * order, returning the first match. getActionName holds the only table from constant to string, in
 * a single switch, and maps INVALID and null to the empty string. Input that is null, empty or
 * matches no name yields INVALID rather than null.
 */
package cn.braletor.ott.bean;

import android.text.TextUtils;

import cn.braletor.ott.lib.utils.Lg;

/**
 * Both methods return or test INVALID, and createAction checks the constants in this declaration
 * order.
 */
public enum Action {

	/**首页*/
	OPEN_NORMAL_HOME_PAGE,
	OPEN_AREA_HOME_PAGE,

	/**普通片单页*/
	OPEN_NORMAL_LIST_PAGE,
	/**直播片单页*/
	OPEN_LIVE_LIST_PAGE,
	/**排行榜*/
	OPEN_RANK_LIST_PAGE,
	OPEN_ALLRANK_LIST_PAGE,
	/**小视频首页*/
	OPEN_SMALL_VIDEO_PAGE,
	/**专题列表页*/
	OPEN_TOPIC_LIST_PAGE,
	OPEN_ALLTOPIC_LIST_PAGE,
	/**人物列表页*/
	OPEN_PERSON_LIST_PAGE,
	/**播放记录列表页*/
	OPEN_PLAYHISTORY_LIST_PAGE,
	/**我的收藏列表页*/
	OPEN_MYCOLLECTION_LIST_PAGE,
	/**消息列表页*/
	OPEN_MESSAGE_LIST_PAGE,
	/**预约列表页*/
	OPEN_BOOK_LIST_PAGE,
	/**消费记录列表页*/
	OPEN_EXPENSESRECORD_LIST_PAGE,
	/**标签列表页*/
	OPEN_LABEL_LIST_PAGE,
	/**搜索列表页*/
	OPEN_SEARCH_LIST_PAGE,
	/**VIP专区列表页*/
	OPEN_VIPZONE_LIST_PAGE,
	/**我的优惠券页面*/
	OPEN_VOUCHER_LIST_PAGE,
	/**FM专辑列表*/
	OPEN_FM_LIST_PAGE,
	
	/**普通详情页*/
	OPEN_NORMAL_DETAIL_PAGE,
	/**电影详情页*/
	OPEN_MOVIE_DETAIL_PAGE,
	/**电视剧详情页*/
	OPEN_TV_DETAIL_PAGE,
	/**综艺动漫详情页*/
	OPEN_VARIETY_DETAIL_PAGE,
	/**频道详情页*/
	OPEN_CHAN_DETAIL_PAGE,
	/**直播详情页*/
	OPEN_LIVE_DETAIL_PAGE,
	/**人物详情页*/
	OPEN_PERSON_DETAIL_PAGE,
	/**专题详情页*/
	OPEN_TAG_DETAIL_PAGE,
	
	/**普通点播播放器*/
	OPEN_NORMAL_DEMAND_PLAYER,
	OPEN_YOUKU_DEMAND_PLAYER,
	/**轮播播放器*/
	OPEN_NORMAL_CAROUSEL_PLAYER,
	/**普通直播播放器*/
	OPEN_NORMAL_LIVE_PLAYER,
	OPEN_STARSCHINA_LIVE_PLAYER,
	/**全屏播放页面*/
	OPEN_FULL_PLAYER_PAGE,
	/**普通FM播放器*/
	OPEN_NORMAL_FM_PLAYER,
	
	/**个人中心页面*/
	OPEN_USER_CENTER_PAGE,
	/**VIP开通页面*/
	OPEN_USRE_VIP_PAGE,
	/**登录页面*/
	OPEN_USER_LOGIN_PAGE,
	/**我的预约页面*/
	OPEN_USER_ORDER_PAGE,
	/**我的支付页面*/
	OPEN_USER_PAY_PAGE,
	/**个人信息页面*/
	OPEN_USER_INFO_PAGE,
	OPEN_TOPIC_RECORD_PAGE,
	OPEN_PERSON_RECORD_PAGE,
	OPEN_TAG_RECORD_PAGE,
	/**轮播记录页面*/
	OPEN_CAROUSEL_RECORD_PAGE,
	
	/**APP设置主页面*/
	OPEN_NORMAL_MAIN_SETTING,
	/**APP常用设置*/
	OPEN_NORMAL_GENERAL_SETTING,
	/**APP播放设置*/
	OPEN_NORMAL_PLAY_SETTING,
	/**APP关于我们设置*/
	OPEN_NORMAL_ABOUTUS_SETTING,
	/**APP意见反馈设置页面*/
	OPEN_NORMAL_FEEDBACK_SETTING,
	OPEN_NORMAL_THEME_SETTING,
	/**APP升级设置页面*/
	OPEN_NORMAL_UPGRADE_SETTING,
	/**APP应用下载设置页面*/
	OPEN_NORMAL_APPDOWNLOAD_SETTING,
	/**系统设置网络配置页*/
	OPEN_SYSTEM_NETWORK_SETTING,
	/**系统设置显示配置页*/
	OPEN_SYSTEM_DISPLAY_SETTING,
	/**系统设置关于我们页*/
	OPEN_SYSTEM_ABOUTUS_SETTING,
	/**系统设置已安装APP列表页*/
	OPEN_SYSTEM_INSTALLED_APP,

	/**第三方新闻资讯详情页*/
	OPEN_THIRD_NEWS_PAGE,
	/**普通新闻资讯详情页*/
	OPEN_NORMAL_NEWS_PAGE,
	/**教育新闻资讯详情页*/
	OPEN_NORMAL_NEWS_PAGE_EDUCATION,
	/**普通H5页面*/
	OPEN_NORMAL_H5_PAGE,
	/**品牌专区页面*/
	OPEN_BRAND_AREA_PAGE,
	/**多屏互动绑定页面*/
	OPEN_MULTI_BIND_PAGE,
	/**多屏互动管理页面*/
	OPEN_MULTI_MANAGE_PAGE,
	/**普通试看播放页面*/
	OPEN_NORMAL_PLAYER_PAGE,
	
	/**
	 * Result for any input with no match; its string name is empty.
	 */
	INVALID;
	
	/**
	 * Log tag used only for the empty-name error in createAction.
	 */
	private static final String TAG = "Action";

	/**
	 * Returns the constant whose string name equals the input with its spaces removed, ignoring
	 * case, or INVALID when nothing matches; for example " Open_Normal_Home_Page " becomes
	 * "Open_Normal_Home_Page" and returns OPEN_NORMAL_HOME_PAGE.
	 */
	public static Action createAction(String name){
		// Null and "" are rejected here with an error log; a string of only spaces passes this
		// check and becomes empty after stripping. It then matches INVALID's empty name at the end
		// of the loop, so it still returns INVALID, but without a log.
		if(TextUtils.isEmpty(name)){
			Lg.e(TAG, "action name is invalid.");
			return INVALID;
		}
		// replaceAll takes a regex, but a single space matches only the space character, so tabs
		// and other whitespace are kept. Spaces are removed, not turned into underscores, so "open
		// normal home page" becomes "opennormalhomepage" and finds no match.
		String actionName = name.replaceAll(" ", "");
		for(Action a : Action.values()){
			// A linear scan over every constant, each step running the switch in getActionName;
			// equalsIgnoreCase lets the mixed-case "open_allTopic_list_page" match input such as
			// "OPEN_ALLTOPIC_LIST_PAGE".
			if(Action.getActionName(a).equalsIgnoreCase(actionName)){
				return a;
			}
		}
		// Reached when no name matched; unlike the empty-input case, nothing is logged.
		return Action.INVALID;
	}

	/**
	 * Returns the fixed string for a constant, or "" for null or INVALID. createAction relies on
	 * this table being its exact inverse, so a new constant needs its own case below; without one
	 * it gets "" and no non-blank input can produce it.
	 */
	public static String getActionName(Action action) {
		String name = "";
		if(action == null || action == INVALID){
			return name;
		}
		// Every constant other than INVALID has a case, each with a distinct non-empty name, which
		// keeps createAction's first-match lookup unambiguous.
		switch (action) {
			case OPEN_NORMAL_HOME_PAGE:
				name = "open_normal_home_page";
				break;
			case OPEN_NORMAL_LIST_PAGE:
				name = "open_normal_list_page";
				break;
			case OPEN_LIVE_LIST_PAGE:
				name = "open_live_list_page";
				break;
			case OPEN_RANK_LIST_PAGE:
				name = "open_rank_list_page";
				break;
			case OPEN_SMALL_VIDEO_PAGE:
				name = "open_small_video_page";
				break;
			case OPEN_TOPIC_LIST_PAGE:
				name = "open_topic_list_page";
				break;
			case OPEN_ALLTOPIC_LIST_PAGE:
				// One of two names with capital letters, the other being the one for
				// OPEN_EXPENSESRECORD_LIST_PAGE; createAction ignores case, but an exact string
				// comparison against this value would need the capital T.
				name = "open_allTopic_list_page";
				break;
			case OPEN_PERSON_LIST_PAGE:
				name = "open_person_list_page";
				break;
			case OPEN_PLAYHISTORY_LIST_PAGE:
				name = "open_playhistory_list_page";
				break;
			case OPEN_MYCOLLECTION_LIST_PAGE:
				name = "open_mycollection_list_page";
				break;
			case OPEN_MESSAGE_LIST_PAGE:
				name = "open_message_list_page";
				break;
			case OPEN_BOOK_LIST_PAGE:
				name = "open_book_list_page";
				break;
			case OPEN_EXPENSESRECORD_LIST_PAGE:
				name = "open_expensesRecord_list_page";
				break;
			case OPEN_LABEL_LIST_PAGE:
				name = "open_label_list_page";
				break;
			case OPEN_SEARCH_LIST_PAGE:
				name = "open_search_list_page";
				break;
			case OPEN_VIPZONE_LIST_PAGE:
				name = "open_vipzone_list_page";
				break;
			case OPEN_NORMAL_DETAIL_PAGE:
				name = "open_normal_detail_page";
				break;
			case OPEN_MOVIE_DETAIL_PAGE:
				name = "open_movie_detail_page";
				break;
			case OPEN_TV_DETAIL_PAGE:
				name = "open_tv_detail_page";
				break;
			case OPEN_VARIETY_DETAIL_PAGE:
				name = "open_variety_detail_page";
				break;
			case OPEN_CHAN_DETAIL_PAGE:
				name = "open_chan_detail_page";
				break;
			case OPEN_LIVE_DETAIL_PAGE:
				name = "open_live_detail_page";
				break;
			case OPEN_PERSON_DETAIL_PAGE:
				name = "open_person_detail_page";
				break;
			case OPEN_TAG_DETAIL_PAGE:
				name = "open_tag_detail_page";
				break;
			case OPEN_NORMAL_DEMAND_PLAYER:
				name = "open_normal_demand_player";
				break;
			case OPEN_NORMAL_CAROUSEL_PLAYER:
				name = "open_normal_carousel_player";
				break;
			case OPEN_NORMAL_LIVE_PLAYER:
				name = "open_normal_live_player";
				break;
			case OPEN_STARSCHINA_LIVE_PLAYER:
				name = "open_starschina_live_player";
				break;
			case OPEN_FULL_PLAYER_PAGE:
				name = "open_full_player_page";
				break;
			case OPEN_NORMAL_FM_PLAYER:
				name = "open_normal_fm_player";
				break;
			case OPEN_YOUKU_DEMAND_PLAYER:
				name = "open_youku_demand_player";
				break;
			case OPEN_USER_CENTER_PAGE:
				name = "open_user_center_page";
				break;
			case OPEN_USER_LOGIN_PAGE:
				name = "open_user_login_page";
				break;
			case OPEN_USER_INFO_PAGE:
				name = "open_user_info_page";
				break;
			case OPEN_USER_PAY_PAGE:
				name = "open_user_pay_page";
				break;
			case OPEN_USER_ORDER_PAGE:
				name = "open_user_order_page";
				break;
			case OPEN_NORMAL_GENERAL_SETTING:
				name = "open_normal_general_setting";
				break;
			case OPEN_NORMAL_PLAY_SETTING:
				name = "open_normal_play_setting";
				break;
			case OPEN_NORMAL_APPDOWNLOAD_SETTING:
				name = "open_normal_appdownload_setting";
				break;
			case OPEN_NORMAL_ABOUTUS_SETTING:
				name = "open_normal_aboutus_setting";
				break;
			case OPEN_NORMAL_FEEDBACK_SETTING:
				name = "open_normal_feedback_setting";
				break;
			case OPEN_NORMAL_THEME_SETTING:
				name = "open_normal_theme_setting";
				break;
			case OPEN_NORMAL_UPGRADE_SETTING:
				name = "open_normal_upgrade_setting";
				break;
			case OPEN_SYSTEM_NETWORK_SETTING:
				name = "open_system_network_setting";
				break;
			case OPEN_SYSTEM_DISPLAY_SETTING:
				name = "open_system_display_setting";
				break;
			case OPEN_SYSTEM_ABOUTUS_SETTING:
				name = "open_system_aboutus_setting";
				break;
			case OPEN_SYSTEM_INSTALLED_APP:
				name = "open_system_installed_app";
				break;
			case OPEN_NORMAL_MAIN_SETTING:
				name = "open_normal_main_setting";
				break;
			case OPEN_AREA_HOME_PAGE:
				name = "open_area_home_page";
				break;
			case OPEN_USRE_VIP_PAGE:
				name = "open_usre_vip_page";
				break;
			case OPEN_VOUCHER_LIST_PAGE:
				name = "open_voucher_list_page";
				break;
			case OPEN_TOPIC_RECORD_PAGE:
				name = "open_topic_record_page";
				break;
			case OPEN_PERSON_RECORD_PAGE:
				name = "open_person_record_page";
				break;
			case OPEN_TAG_RECORD_PAGE:
				name = "open_tag_record_page";
				break;
			case OPEN_FM_LIST_PAGE:
				name = "open_fm_list_page";
				break;
			case OPEN_ALLRANK_LIST_PAGE:
				name = "open_allrank_list_page";
				break;
			case OPEN_THIRD_NEWS_PAGE:
				name = "open_third_news_page";
				break;
			case OPEN_NORMAL_H5_PAGE:
				name = "open_normal_h5_page";
				break;
			case OPEN_BRAND_AREA_PAGE:
				name = "open_brand_area_page";
				break;
			case OPEN_MULTI_BIND_PAGE:
				name = "open_multi_bind_page";
				break;
			case OPEN_MULTI_MANAGE_PAGE:
				name = "open_multi_manage_page";
				break;
			case OPEN_NORMAL_PLAYER_PAGE:
				name = "open_normal_player_page";
				break;
			case OPEN_NORMAL_NEWS_PAGE:
				name = "open_normal_news_page";
				break;
			case OPEN_NORMAL_NEWS_PAGE_EDUCATION:
				name = "open_normal_news_page_education";
				break;
			case OPEN_CAROUSEL_RECORD_PAGE:
				name = "open_carousel_record_page";
				break;
			// Not reached for the current constants, since every one but INVALID has a case and
			// INVALID returns early; name stays "".
			default:
				break;
		}
		return name;
	}
}
