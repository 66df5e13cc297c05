package cn.braletor.ott.bean;

/**
 * 轮播节目
 */
public class CarouselProgramBean {
}
