package cn.braletor.ott.bean;

/**
 * 关于我们
 */
public class AboutUsResultBean extends AboutUsDataBean {
}
