package cn.braletor.ott.bean;

/**
 * 轮播频道
 */
public class CarouselChannelBean {
}
