package cn.braletor.ott.bean;

/**
 * 播放记录
 */
public class RecordBean {
}
