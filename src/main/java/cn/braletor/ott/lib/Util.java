package cn.braletor.ott.lib;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Util {

    /**
     * 上报请求数据异常（自有上报接口 event_request_data_error）
     */
    public static void reportRequestDataError(String url, String code, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("code", code);
        map.put("msg", msg);
        UmengHelper.selfReportApi("event_request_data_error", map);
    }

    // ---- 页面启动参数：BaseActivity.startActivity 写入 Small URI 的查询参数 ----

    /** 由桌面（launcher）直接启动：home_launch=true */
    public static boolean getHomeLaunch(Uri uri) {
        return Boolean.parseBoolean(uri.getQueryParameter("home_launch"));
    }

    public static String getEpgId(Uri uri) {
        return uri.getQueryParameter("epgId");
    }

    public static String getAction(Uri uri) {
        return uri.getQueryParameter("action");
    }

    public static String getActionUrl(Uri uri) {
        return uri.getQueryParameter("actionUrl");
    }

    public static String getContentId(Uri uri) {
        return uri.getQueryParameter("contentId");
    }

    public static String getActionParamP1(Uri uri) {
        return uri.getQueryParameter("actionParam_p1");
    }

    public static String getActionParamP2(Uri uri) {
        return uri.getQueryParameter("actionParam_p2");
    }

    public static String getActionParamP3(Uri uri) {
        return uri.getQueryParameter("actionParam_p3");
    }

    public static String getSid(Uri uri) {
        return uri.getQueryParameter("sid");
    }
}
