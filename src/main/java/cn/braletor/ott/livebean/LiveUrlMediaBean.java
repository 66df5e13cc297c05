package cn.braletor.ott.livebean;

/**
 * 直播地址中的一路媒体
 */
public class LiveUrlMediaBean {
}
