package cn.braletor.ott.bean;

/**
 * 广告列表与播放时长上报的应答（RequestJob）；库内不读取其中字段
 */
public class AdListResultBean {
}
