/*
 * Defines fixed advert request parameters as static final strings, plus two writable static
 * fields.
 */
package com.evvidor.advert.sdk.config;

//广告接口配置参数
public class Constant {

    public static final String APPID = "1009";
    public static final String CHNID = "20080";//sdk关联的频道id

    //广告固定参数
    public static final String PROJ_ID = "100";
    public static final String VERSION_NAME = "1.0.0.0";
    
    /**
     * Unlike the final constants, this can be reassigned at runtime, and all readers see the
     * change.
     */
    public static String USER_ID = "0";//用户ID，未登录0
    public static String AD_VERSION = "1.0";//广告版本
}
