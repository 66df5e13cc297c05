/*
 * Builds five endpoint URLs by appending fixed paths to one server prefix; the static block
 * applies the default prefix at class load.
 */
package com.evvidor.advert.sdk.config;

/**
 * 广告服务接口地址。宿主可用 setServer 把它们指向所连的广告服务。
 */
public class RequestUrl {
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8866";

    /** IP 所在地区查询 */
    public static String AD_IPINFO;
    /** 广告位列表 */
    public static String GET_ADSPACE_LIST;
    /** 广告信息列表 */
    public static String GET_ADINFO_LIST;
    /** 单条广告日志上报 */
    public static String AD_LOGREPORT;
    /** 广告日志批量上报 */
    public static String POST_ADLOGREPORT;

    static {
        setServer(DEFAULT_SERVER);
    }

    /**
     * Pass a prefix without a trailing slash, since every path starts with one. All five fields
     * change together, and values a caller copied earlier do not follow.
     */
    public static void setServer(String server) {
        AD_IPINFO = server + "/ad/ipinfo";
        GET_ADSPACE_LIST = server + "/ad/adspaces";
        GET_ADINFO_LIST = server + "/ad/adinfos";
        AD_LOGREPORT = server + "/ad/log";
        POST_ADLOGREPORT = server + "/ad/logs";
    }
}
