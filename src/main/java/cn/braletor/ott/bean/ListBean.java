package cn.braletor.ott.bean;

/**
 * 分页列表
 */
public class ListBean {
}
