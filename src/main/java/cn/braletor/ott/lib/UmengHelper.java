/*
 * Reports user actions in the TV client as analytics events. Most public methods build a
 * String-to-String map that carries the current BaseApplication.userId plus a few fields from
 * their arguments. They pass that map to MobclickAgent.onEvent and also serialise it with fastjson
 * for HttpRequest's "reportEventLog" call. homePageClick and playVideo pick extra, more specific
 * events by matching the navigation name, channel id, type prefix and pay type. The message-report
 * methods and selfReportApi skip MobclickAgent and use only the HttpRequest path. The class keeps
 * no state of its own; it reads BaseApplication.userId, userAreaBean and handleId at call time, so
 * no call order is needed.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.JNIInterface;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.DeviceUtils;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计服务单元
 */
public class UmengHelper {
	/**
	 * Log tag shared by every Lg call in this class.
	 */
	private static final String TAG = "UmengHelper";

	/**
	 * 首页内容点击
	 * @param context
	 * @param navName 内容所在导航名称
	 * @param programSeriesID 导航-集id
	 * @param ProgramID 导航-集-片id
	 * @param uID
	 * @param actionID
	 */
	public static void homePageClick(Context context,String navName,String programSeriesID,String ProgramID,String uID,String actionID){
		// A null navigation name sends nothing at all. The guard also matters because a Java
		// switch on a null String throws NullPointerException. Any other name, even an empty one,
		// still produces the general event.
		if (navName !=null) {
			Map<String, String> ykTongjiBean = new HashMap<String, String>();
			// Joins the three arguments with dashes; a null part is written as "null". Example:
			// navName "电影", programSeriesID "12", ProgramID "34" gives "电影-12-34".
			ykTongjiBean.put("PROGRAM_SERIES_ID", navName + "-" + programSeriesID+ "-" +ProgramID);
			ykTongjiBean.put("UID", BaseApplication.userId+"");
			// Packs user id, uID and actionID into one pipe-separated value so they can be grouped
			// as a single parameter. With userId 7 this gives "7|uID|actionID".
			ykTongjiBean.put("U_P_A",BaseApplication.userId+"|"+uID+"|"+actionID);
			MobclickAgent.onEvent(context, "event_index_click", ykTongjiBean);
			// Each event goes out twice, once to the analytics SDK and once as JSON through
			// HttpRequest. The same map instance is reused for the navigation-specific event
			// below.
			HttpRequest.getInstance().excute("reportEventLog", "event_index_click", JSON.toJSONString(ykTongjiBean));
			// A matching navigation name adds a second, per-navigation event with the same map.
			// The match is on exact Chinese strings, so a name with extra spaces or different
			// wording falls through to default.
			switch (navName) {
            case "推荐":
            	//导航埋点  推荐
            	MobclickAgent.onEvent(context, "event_index1_click", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_index1_click", JSON.toJSONString(ykTongjiBean));
                break;
            case "电视剧":
            	//导航埋点 电视剧
            	MobclickAgent.onEvent(context, "event_nav_DSJ", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_DSJ", JSON.toJSONString(ykTongjiBean));
                break;
            case "电影":
            	//导航埋点 电影
            	MobclickAgent.onEvent(context, "event_nav_DY", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_DY", JSON.toJSONString(ykTongjiBean));
                break;
            case "综艺":
            	//导航埋点 综艺
            	MobclickAgent.onEvent(context, "event_nav_ZY", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_ZY", JSON.toJSONString(ykTongjiBean));
                break;
            case "少儿":
            	//导航埋点 少儿
            	MobclickAgent.onEvent(context, "event_nav_SE", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_SE", JSON.toJSONString(ykTongjiBean));
                break;
            case "动漫":
            	//导航埋点 动漫
            	MobclickAgent.onEvent(context, "event_nav_DM", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_DM", JSON.toJSONString(ykTongjiBean));
                break;
            case "资讯":
            	//导航埋点 资讯
            	MobclickAgent.onEvent(context, "event_nav_ZX", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_ZX", JSON.toJSONString(ykTongjiBean));
                break;
            case "游戏":
            	//导航埋点 游戏
            	MobclickAgent.onEvent(context, "event_game_nav", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_game_nav", JSON.toJSONString(ykTongjiBean));
                break;
            case "购物":
            	//导航埋点 购物
            	MobclickAgent.onEvent(context, "event_nav_GW", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_GW", JSON.toJSONString(ykTongjiBean));
                break;
            case "会员":
            	//导航埋点 会员
            	MobclickAgent.onEvent(context, "event_nav_HY", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_HY", JSON.toJSONString(ykTongjiBean));
                break;
            case "联播":
            	//导航埋点 联播
            	MobclickAgent.onEvent(context, "event_nav_LB", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_LB", JSON.toJSONString(ykTongjiBean));
                break;
            case "中国城市":
            	//导航埋点 中国城市
            	MobclickAgent.onEvent(context, "event_nav_ZGCS", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_ZGCS", JSON.toJSONString(ykTongjiBean));
                break;
            case "真实影像":
            	//导航埋点 真实影像
            	MobclickAgent.onEvent(context, "event_nav_ZSYX", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_ZSYX", JSON.toJSONString(ykTongjiBean));
                break;
            case "禅文化":
            	//导航埋点 禅文化
            	MobclickAgent.onEvent(context, "event_nav_CWH", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_CWH", JSON.toJSONString(ykTongjiBean));
                break;
            case "大剧院":
            	//导航埋点 大剧院
            	MobclickAgent.onEvent(context, "event_nav_DJY", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_DJY", JSON.toJSONString(ykTongjiBean));
                break;
            case "现场":
            	//导航埋点 现场
            	MobclickAgent.onEvent(context, "event_nav_XC", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_XC", JSON.toJSONString(ykTongjiBean));
                break;
            case "汽车":
            	//导航埋点 汽车
            	MobclickAgent.onEvent(context, "event_nav_QC", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_QC", JSON.toJSONString(ykTongjiBean));
                break;
            case "生活派":
            	//导航埋点 生活派
            	MobclickAgent.onEvent(context, "event_nav_SHP", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_SHP", JSON.toJSONString(ykTongjiBean));
                break;
            case "全部":
            	//导航埋点 全部
            	MobclickAgent.onEvent(context, "event_nav_QB", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_QB", JSON.toJSONString(ykTongjiBean));
                break;
            case "教育":
            	//导航埋点 教育
            	MobclickAgent.onEvent(context, "event_nav_JY", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_JY", JSON.toJSONString(ykTongjiBean));
                break;
            case "健康":
            	//导航埋点 健康
            	MobclickAgent.onEvent(context, "event_nav_JK", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_JK", JSON.toJSONString(ykTongjiBean));
                break;
            case "嗨播":
            	//导航埋点 嗨播
            	MobclickAgent.onEvent(context, "event_nav_HB", ykTongjiBean);
            	HttpRequest.getInstance().excute("reportEventLog", "event_nav_HB", JSON.toJSONString(ykTongjiBean));
                break;
            // Names not listed get only the general event_index_click report.
            default:
                break;
        }
		}
	}

	/**
	 * 欢网播放视频
	 * @param context 上下文
	 * @param name 片名
	 * @param type 导航（节目第一级别分类）
	 * @param id 片段id
	 * @param playType /片段收费类型普通：0、试看：1、VIP：2
	 */
	public static void playVideo(Context context,String name,String type,String id,String playType) {
		// Uses "1000" as the channel id. No case below matches it, so the specific event is chosen
		// from the type prefix in the default branch.
		playVideo(context,name,type,id,playType, "1000");
	}

	/**
	 * Sends the general event_play report first. It then sends at most one category event, chosen
	 * by channelId or else by type prefix, and finally zero to two pay-type events. One call
	 * therefore produces between one and four reports, all sharing the same map.
	 */
	public static void playVideo(Context context,String name,String type,String id,String playType,String channelId) {
		Lg.i(TAG,"event_play:"+name + "-" + type+ "-" +id+ "-" +playType);
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		// PLAYNAME puts the type before the name, for example type "movie", name "X" gives
		// "movie-X"; a null part becomes "null".
		ykTongjiBean.put("PLAYNAME", type + "-" + name);
		ykTongjiBean.put("UID", BaseApplication.userId+"");
		ykTongjiBean.put("U_N", BaseApplication.userId+"|"+name);
		ykTongjiBean.put("U_P", BaseApplication.userId+"|"+id);
		MobclickAgent.onEvent(context, "event_play", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_play", JSON.toJSONString(ykTongjiBean));
		// Maps null or empty channel ids to "1000". This keeps the switch below from throwing on
		// null and routes such calls to the type-prefix fallback.
		if (TextUtils.isEmpty(channelId)) channelId = "1000";
		// Listed channel ids take priority over the type. For example, channelId "1009" with type
		// "movie" reports event_play_zenculture, not event_play_move.
		switch (channelId){
			case "1005":
				MobclickAgent.onEvent(context, "event_VV_ZS", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_VV_ZS", JSON.toJSONString(ykTongjiBean));
				break;
			case "1006"://教育
				MobclickAgent.onEvent(context, "event_VV_education", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_VV_education", JSON.toJSONString(ykTongjiBean));
				break;
			case "1007":
				MobclickAgent.onEvent(context, "event_play_hitlive", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_play_hitlive", JSON.toJSONString(ykTongjiBean));
				break;
			case "1008"://大剧院
				MobclickAgent.onEvent(context, "event_VV_DJY", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_VV_DJY", JSON.toJSONString(ykTongjiBean));
				break;
			case "1009"://禅文化
				MobclickAgent.onEvent(context, "event_play_zenculture", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_play_zenculture", JSON.toJSONString(ykTongjiBean));
				break;
			case "1010"://健康
				MobclickAgent.onEvent(context, "event_health_VV", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_health_VV", JSON.toJSONString(ykTongjiBean));
				break;
			case "1011"://城市
				MobclickAgent.onEvent(context, "event_VV_CS", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_VV_CS", JSON.toJSONString(ykTongjiBean));
				break;
			case "1012":
				MobclickAgent.onEvent(context, "event_shopping_detail", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_shopping_detail", JSON.toJSONString(ykTongjiBean));
				break;
			case "1014"://生活派
				MobclickAgent.onEvent(context, "event_VV_SHP", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_VV_SHP", JSON.toJSONString(ykTongjiBean));
				break;
			case "1015"://汽车
				MobclickAgent.onEvent(context, "event_VV_QC", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_VV_QC", JSON.toJSONString(ykTongjiBean));
				break;
			case "1017"://3d
				MobclickAgent.onEvent(context, "event_VV_3D", ykTongjiBean);
				HttpRequest.getInstance().excute("reportEventLog", "event_VV_3D", JSON.toJSONString(ykTongjiBean));
				break;
			default:
				// 其余频道按节目类型前缀上报
				if (type != null) {
					// Prefixes are tested in this order and only the first match fires. A type of
					// "tvshow" matches "tv", and "movie_hot" gives event_play_move. A type
					// matching none of them, or a null type, adds no category event. Several
					// prefixes share event names with channel cases above, so both paths count
					// toward the same event.
					if (type.startsWith("tv")) {//电视剧
						MobclickAgent.onEvent(context, "event_play_teleplay", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_teleplay", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("movie")) {//电影
						MobclickAgent.onEvent(context, "event_play_move", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_move", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("variety")) {//综艺
						MobclickAgent.onEvent(context, "event_play_variety", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_variety", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("manga")) {//动漫
						MobclickAgent.onEvent(context, "event_play_cartoon", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_cartoon", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("record")) {//纪录片
						MobclickAgent.onEvent(context, "event_play_doc", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_doc", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("shopping")) {//购物
						MobclickAgent.onEvent(context, "event_shopping_detail", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_shopping_detail", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("game")) {//游戏
						MobclickAgent.onEvent(context, "event_play_game", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_game", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("dhyana")) {//禅文化
						MobclickAgent.onEvent(context, "event_play_zenculture", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_zenculture", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("education")) {//教育
						MobclickAgent.onEvent(context, "event_VV_education", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_VV_education", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("music")) {//音乐
						MobclickAgent.onEvent(context, "event_play_hitlive", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_play_hitlive", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("3d")) {//3d
						MobclickAgent.onEvent(context, "event_VV_3D", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_VV_3D", JSON.toJSONString(ykTongjiBean));
					} else if (type.startsWith("healthy")) {//健康
						MobclickAgent.onEvent(context, "event_health_VV", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_health_VV", JSON.toJSONString(ykTongjiBean));
					} else if	(type.startsWith("news")) {//资讯
						MobclickAgent.onEvent(context, "event_VV_ZX", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_VV_ZX", JSON.toJSONString(ykTongjiBean));
					}else if	(type.startsWith("theatre")) {//大剧院
						MobclickAgent.onEvent(context, "event_VV_DJY", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_VV_DJY", JSON.toJSONString(ykTongjiBean));
					}else if	(type.startsWith("auto")) {//汽车
						MobclickAgent.onEvent(context, "event_VV_QC", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_VV_QC", JSON.toJSONString(ykTongjiBean));
					}else if	(type.startsWith("life")) {//生活派
						MobclickAgent.onEvent(context, "event_VV_SHP", ykTongjiBean);
						HttpRequest.getInstance().excute("reportEventLog", "event_VV_SHP", JSON.toJSONString(ykTongjiBean));
					}
				}
				break;
		}


		// Pay types "1" and "2" both count as a paid-film click. They also get their own event
		// below, so a "1" sends both event_payfilm_click and event_play_shikan. Any other value,
		// including null or "0", sends neither.
		if ("1".equals(playType) || "2".equals(playType)) {//收费影片点击
			MobclickAgent.onEvent(context, "event_payfilm_click", ykTongjiBean);
			HttpRequest.getInstance().excute("reportEventLog", "event_payfilm_click", JSON.toJSONString(ykTongjiBean));
		}
		// Only pay type "1" reaches this event; the string comparison is null-safe because the
		// literal is the receiver.
		if ("1".equals(playType)) {
			MobclickAgent.onEvent(context, "event_play_shikan", ykTongjiBean);
			HttpRequest.getInstance().excute("reportEventLog", "event_play_shikan", JSON.toJSONString(ykTongjiBean));
			}
		// Pay type "2" adds the VIP_PIAY event on top of event_payfilm_click.
		if ("2".equals(playType)) {//VIP播放量
			MobclickAgent.onEvent(context, "VIP_PIAY", ykTongjiBean);
			HttpRequest.getInstance().excute("reportEventLog", "VIP_PIAY", JSON.toJSONString(ykTongjiBean));
		}
		// Logs the final map only after all reports have been queued.
		Lg.i(TAG,"event_play:"+JSON.toJSONString(ykTongjiBean));
	}
	
	/**
	 * 欢网icon点击
	 * @param context 上下文
	 * @param byName  点击操作名称
	 * @param type 英文标识 
	 */
	public static void onTopiclist(Context context,String byName,String type) {
		// Sends event_topiclist with the user id and the clicked name on every call.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId+"");
		ykTongjiBean.put("NAME", byName);
		MobclickAgent.onEvent(context, "event_topiclist", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_topiclist", JSON.toJSONString(ykTongjiBean));
		// Also sends event_topiclist_3D when the type contains lowercase "3d" or uppercase "3D".
		// The check is case-sensitive substring matching, and a null type is skipped.
		if(type != null && (type.contains("3d") || type.contains("3D"))){
			MobclickAgent.onEvent(context, "event_topiclist_3D", ykTongjiBean);
			HttpRequest.getInstance().excute("reportEventLog", "event_topiclist_3D", JSON.toJSONString(ykTongjiBean));
			Lg.i(TAG,"event_topiclist_3D"+byName);
		}
		Lg.i(TAG,"event_topiclist"+byName);
	}
	
	/**
	 * 播放错误上报
	 * @param context 上下文
	 * @param videoName 视频名称
	 * @param errorCode 错误类型
	 */
	public static void onPlayerError(Context context,String videoName,String errorCode) {
		// Builds a richer map than the other reports: version, video name, device model, LAN MAC,
		// outward IP and error code. Several of these values come from helper calls made each time
		// an error is reported.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId+"");
		// Utils.getVersionCode is called twice per report, here and again for E-V.
		ykTongjiBean.put("VERNAME", Utils.getVersionCode(context));
		ykTongjiBean.put("VNAME", videoName);
		ykTongjiBean.put("MODEL", Build.MODEL);
		ykTongjiBean.put("LAN_MAC", DeviceUtils.getLanMac());
		// getip asks the native layer for the outward address on every error report.
		ykTongjiBean.put("IP", getip());
		ykTongjiBean.put("ERRCODE", errorCode);
		// Combines error code and version into one value, for example code "500" with version "12"
		// gives "500-12", so errors can be grouped per version.
		ykTongjiBean.put("E-V",  errorCode+"-"+Utils.getVersionCode(context));
		MobclickAgent.onEvent(context, "event_play_error", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_play_error", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_play_error"+videoName);
	}

	
	private static String getip() {
		// Passes the shared native handle from BaseApplication, so it must already have been set
		// when this runs.
		int dip = JNIInterface.getInstance().getOutIP(BaseApplication.handleId);
		// The & 0xFF is needed because >> keeps the sign. For 0xC0A80001, dip >> 24 alone is -64,
		// and masking turns it into 192.
		int dip1 = (dip >> 24) & 0xFF;
		int dip2 = (dip >> 16) & 0xFF;
		int dip3 = (dip >> 8) & 0xFF;
		int dip4 = (dip) & 0xFF;
		// The octets are joined in high-to-low order. If the native value were stored the other
		// way round, the address would come out reversed.
		return dip1+"."+dip2+"."+dip3+"."+dip4;
	}

	/**
	 * 收藏按钮点击
	 * @param context 上下文
	 * @param type_name 页面
	 * @param state 状态
	 * 
	 */
	public static void onfavoriteClick(Context context, String type_name, boolean state) {
		// The boolean state is written as "true" or "false". For example type_name "detail" with
		// state true gives NAME_ISADD "detail-true". U_N_B uses dashes here, unlike the pipes used
		// by other combined keys.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("NAME", type_name);
		ykTongjiBean.put("NAME_ISADD", type_name + "-" +state);
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		ykTongjiBean.put("U_N_B", BaseApplication.userId+"-"+type_name+"-"+state);
		MobclickAgent.onEvent(context, "event_favorite_click", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_favorite_click", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_favorite_click:"+JSON.toJSONString(ykTongjiBean));
	}
	/**
	 * 二维码点击
	 * @param context 上下文
	 * @param state 是否关闭
	 * 
	 */
	public static void onCrifmClick(Context context, String state) {
		// State is stored under NAME as given; a null state is put in the map as a null value.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("NAME", state);
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_crifm_click", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_crifm_click", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_crifm_click:"+JSON.toJSONString(ykTongjiBean));
	}
	
	/**
	 * 订购上报
	 * @param context
	 * @param name
	 * @param from
	 * 
	 */
	public static void onOrderClick(Context context, String name,String from) {
		// N_F joins name and source with an underscore, for example "X_home"; U_N repeats the
		// user-id-pipe-name pattern used by playVideo.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		ykTongjiBean.put("PLAYNAME", name);
		ykTongjiBean.put("FROM", from);
		ykTongjiBean.put("N_F", name+"_"+from);
		ykTongjiBean.put("U_N", BaseApplication.userId+"|"+name);
		MobclickAgent.onEvent(context, "event_orderbtn_click", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_orderbtn_click", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_orderbtn_click:");
	}
	
	/**
	 * 推荐上报
	 * @param context
	 * @param wayId
	 * @param proId
	 * 
	 */
	public static void onRecommendClick(Context context, String wayId,String proId) {
		// Stores wayId under the WAY_NAME key; U_I_N orders the parts as user id, program id, then
		// way id.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		ykTongjiBean.put("PROGRAM_ID", proId);
		ykTongjiBean.put("WAY_NAME", wayId);
		ykTongjiBean.put("U_I_N", BaseApplication.userId+"|"+proId+"|"+wayId);
		MobclickAgent.onEvent(context, "event_recommend", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_recommend", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_recommend:");
	}
	
	/**
	 * 退出点击上报
	 * @param context
	 * 
	 */
	public static void onExitBtnClick(Context context) {
		// Sends only the user id, as do the pause, login, logout and news-app reports below; they
		// differ only in event name.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_exitBtn_click", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_exitBtn_click", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_exitBtn_click:");
	}
	
	/**
	 * 继续播放
	 * @param context
	 * 
	 */
	public static void onGoonBtnClick(Context context) {
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_goonBtn_click", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_goonBtn_click", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_goonBtn_click:");
	}
	
	/**
	 * 专题页浏览上报
	 * @param context
	 * 
	 */
	public static void onTopicsPage(Context context, String templateId) {
		// U_S pairs the user id with the template id, for example user 7 with template "t1" gives
		// "7|t1".
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("SPECIAL_TEMPLATE_ID", templateId);
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		ykTongjiBean.put("U_S", BaseApplication.userId+"|"+templateId);
		MobclickAgent.onEvent(context, "event_special_template", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_special_template", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_special_template:");
	}
	
	/**
	 * 搜索播放上报
	 * @param context
	 * 
	 */
	public static void searchPlay(Context context, String program, String programId, String categoryId) {
		// Uses NAME, VID and TYPE keys for program name, program id and category id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("NAME", program);
		map.put("VID", programId);
		map.put("TYPE", categoryId);

		map.put("UID", BaseApplication.userId + "");
		// Calls HttpRequest before MobclickAgent, the reverse of the other methods; both still
		// receive the same map.
		HttpRequest.getInstance().excute("reportEventLog", "event_search_play", JSON.toJSONString(map));
		MobclickAgent.onEvent(context, "event_search_play", map);
		Lg.i(TAG, "event_search_play:");
	}
	
	/**
	 * 播放暂停
	 * @param context
	 * 
	 */
	public static void onPlayPause(Context context) {
		// Sends a user-id-only event each time playback is paused.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_play_pause", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_play_pause", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_play_pause:");
	}
	
	/**
	 * 登录页访问上报
	 * @param context
	 * 
	 */
	public static void onLoginClick(Context context) {
		// Sends a user-id-only event for a visit to the login page.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_login_page", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_login_page", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_login_page:");
	}
	
	/**
	 * 退出登录点击上报
	 * @param context
	 * 
	 */
	public static void onLogoutClick(Context context) {
		// Sends a user-id-only event when logout is clicked.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_logout_click", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_logout_click", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_logout_click:");
	}
	
	/**
	 * 登录成功上报
	 * @param context
	 * 
	 */
	public static void onLoginSuccess(Context context) {
		// Sends a user-id-only event after a successful login.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_login_success", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_login_success", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_login_success:");
	}
	
	/**
	 * 导航到新闻资讯App参数
	 * @param context
	 * 
	 */
	public static void toNewsApp(Context context) {
		// Sends a user-id-only event when the user goes to the news app.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		MobclickAgent.onEvent(context, "event_to_newsapp", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_to_newsapp", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_to_newsapp:");
	}
	
	/**
	 * 收费点击上报
	 * @param context
	 * 
	 */
	public static void onPayPage(Context context,String from) {
		// The source is stored under lowercase "from", unlike the uppercase "FROM" key in
		// onOrderClick.
		Map<String, String> ykTongjiBean = new HashMap<String, String>();
		ykTongjiBean.put("UID", BaseApplication.userId + "");
		ykTongjiBean.put("from", from);
		MobclickAgent.onEvent(context, "event_on_pay", ykTongjiBean);
		HttpRequest.getInstance().excute("reportEventLog", "event_on_pay", JSON.toJSONString(ykTongjiBean));
		Lg.i(TAG,"event_on_pay:");
	}

	/**
	 * 优盟消息接收上报
	 *
	 * @param id   消息id
	 * @param title  消息标题
	 * @param showType  展示类型
	 * @param priority  消息优先级
	 * @param cateId  类别ID
	 */
	@Deprecated
	public static void receiveUtermMessageReport(String id,String title,int showType,int priority,int cateId) {
		// Type 1 selects event_msg_receive in utermMessageReport.
		utermMessageReport(1,id,title,showType,priority,cateId);
	}

	/**
	 * 优盟消息展示上报
	 *
	 * @param id   消息id
	 * @param title  消息标题
	 * @param showType  展示类型
	 * @param priority  消息优先级
	 * @param cateId  类别ID
	 */
	@Deprecated
	public static void showUtermMessageReport(String id,String title,int showType,int priority,int cateId) {
		// Type 2 selects event_msg_show in utermMessageReport.
		utermMessageReport(2,id,title,showType,priority,cateId);
	}

	/**
	 * 优盟消息点击上报
	 *
	 * @param id   消息id
	 * @param title  消息标题
	 * @param showType  展示类型
	 * @param priority  消息优先级
	 * @param cateId  类别ID
	 */
	public static void clickUtermMessageReport(String id,String title,int showType,int priority,int cateId) {
		// Type 3 selects event_msg_click in utermMessageReport.
		utermMessageReport(3,id,title,showType,priority,cateId);
	}

	/**
	 * type = 1 :event_msg_receive 优盟消息接收事件
	 * type = 2 :event_msg_show 优盟消息展示事件
	 * type = 3 :event_msg_click 优盟消息点击事件
	 * @param id
	 * @param title
	 * @param showType
	 * @param priority
	 * @param cateId
	 */
	private static void utermMessageReport(int type, String id, String title, int showType, int priority, int cateId) {
		// Defaults to the click event, so a type other than 1, 2 or 3 is reported as
		// event_msg_click.
		String eventId = "event_msg_click";
		switch (type) {
			case 1:
				eventId = "event_msg_receive";
				break;
			case 2:
				eventId = "event_msg_show";
				break;
			case 3:
				eventId = "event_msg_click";
				break;
		}
		// All values are stored as strings. The ints are converted with String.valueOf, so
		// showType 2 becomes "2".
		Map<String,String> map = new HashMap<>();
		map.put("id",id);
		map.put("title",title);
		map.put("showType",String.valueOf(showType));
		map.put("priority",String.valueOf(priority));
		map.put("cateid",String.valueOf(cateId));
		// Area ids fall back to 0 when BaseApplication.userAreaBean is not set. The bean is read
		// separately for each of the three keys.
		map.put("provinceId",String.valueOf(BaseApplication.userAreaBean == null ? 0 : BaseApplication.userAreaBean.getProvinceId()));
		map.put("cityId",String.valueOf(BaseApplication.userAreaBean == null ? 0 : BaseApplication.userAreaBean.getCityId()));
		map.put("countyId",String.valueOf(BaseApplication.userAreaBean == null ? 0 : BaseApplication.userAreaBean.getCountyId()));
		// Message events go only through the self-report path and never reach MobclickAgent.
		selfReportApi(eventId,map);
	}

	/***
	 * 自有上报接口
	 *
	 * @param eventName 上报接口名
	 * @param obj 上报内容
	 */
	public static void selfReportApi(String eventName,Object obj) {
		// Accepts any object that fastjson can serialise, whether a map or a bean. The resulting
		// JSON is both sent under the given event name and logged at debug level.
		String json = JSON.toJSONString(obj);
		HttpRequest.getInstance().excute("reportEventLog", eventName, json);
		Lg.d(TAG,"-------selfReportApi : eventName = "+eventName+" , json = "+json+"----");
	}
}
