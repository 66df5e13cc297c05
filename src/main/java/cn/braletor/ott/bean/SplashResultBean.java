package cn.braletor.ott.bean;

/**
 * 启动页信息
 */
public class SplashResultBean {
}
