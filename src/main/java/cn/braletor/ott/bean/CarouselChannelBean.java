/*
 * Describes one carousel channel by its string id, its display name and a numeric channel number.
 */
package cn.braletor.ott.bean;

/**
 * 轮播频道
 */
public class CarouselChannelBean {
    private String channelId;//频道 id
    private String channelName;//频道名称
    /**
     * Stays 0 when the response omits it, so 0 also stands for no number.
     */
    private int channelNo;//频道号

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
