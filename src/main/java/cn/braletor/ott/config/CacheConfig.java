/*
 * Cache durations in seconds: 0 turns caching off, -1 keeps entries without expiry, and the rest
 * count down from one day, 86400 = 24 × 3600.
 */
package cn.braletor.ott.config;

public class CacheConfig {
    ///不使用缓存
    public static final int cache_no_cache = 0;
    //永久有效缓存
    public static final int cache_indefinitely = -1;
    ///缓存1天
    public static final int cache_one_day = 86400;
    /**缓存半天*/
    public static final int cache_half_day = 43200;
    /**缓存1小时*/
    public static final int cache_an_hour = 3600;
    /**缓存半小时*/
    public static final int cache_half_hour = 1800;
}
