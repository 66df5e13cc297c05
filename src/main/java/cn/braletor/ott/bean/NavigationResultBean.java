package cn.braletor.ott.bean;

/**
 * 首页导航头
 */
public class NavigationResultBean {
}
