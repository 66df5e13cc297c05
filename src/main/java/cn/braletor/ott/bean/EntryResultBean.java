package cn.braletor.ott.bean;

/**
 * 入口地址
 */
public class EntryResultBean {
}
