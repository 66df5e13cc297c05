/*
 * Holds one live status number, which is 0 until setLivestatus is called.
 */
package cn.braletor.ott.livebean;

/**
 * 直播预约
 */
public class ReserveBean {
    /** 直播状态，0 为未开播 */
    private int livestatus;

    public int getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }
}
