package cn.braletor.ott.bean;

/**
 * 首页导航内容
 */
public class NavigationInfoResultBean {
}
