/*
 * Mutable and not final, so code reads whatever value was last assigned at run time.
 */
package cn.braletor.ott.lib;

public class BaseUrl {
    /** 终端管理（uterm）服务地址；宿主按所连服务设置 */
    public static String utermUrl = "http://127.0.0.1:8866";
}
