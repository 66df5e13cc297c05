/*
 * Records a splash ad entry: its identifiers, media fid, duration, link data, download path and a
 * download-finished flag. AdInfoBean's constructor reads most of these fields to build its own
 * record. Only fid, duration and downloadOver have explicit defaults (empty string, 0, false);
 * every other reference field starts null and linkType starts 0. No serialVersionUID is declared,
 * so Java serialization derives one from the class shape, and changing the fields can stop older
 * serialized copies from reading back.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;

/**
 * Splash pic item.
 * 启动页下载好判断时候播放的bean
 */
public class SplashPicItem implements Serializable {

    /**
     * The Fid.
     */
    private String fid = "";

    /**
     * The Duration.
     */
    private long duration = 0;

    /**
     * The Download over.
     */
    private boolean downloadOver = false;

    /**
     * The Name.
     */
    private String name;

    /**
     * AdInfoBean's constructor does not copy this path, so its own savePath stays unset.
     */
    private String downloadPath;
    private String adSpaceId;
    private String dlyCode;
    private String adId;
    private String advertiserId;
    private String activityId;
    private int linkType;

    private String miaoZhenUrl;
    private String adMasterUrl;
    /**
     * AdInfoBean's SplashPicItem constructor does not copy this value.
     */
    private String linkUrl;

    /**
     * Gets fid.
     *
     * @return the fid
     */
    public String getFid() {
        return fid;
    }

    /**
     * Sets fid.
     *
     * @param fid the fid
     */
    public void setFid(String fid) {
        // Accepts null, which replaces the empty-string default; an AdInfoBean built from this
        // item then gets a null source URL.
        this.fid = fid;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public long getDuration() {
        // Returned as long, but AdInfoBean casts it to int, so values above Integer.MAX_VALUE wrap
        // around.
        return duration;
    }

    /**
     * Sets duration.
     *
     * @param duration the duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Is download over boolean.
     *
     * @return the boolean
     */
    public boolean isDownloadOver() {
        return downloadOver;
    }

    /**
     * Sets download over.
     *
     * @param downloadOver the download over
     */
    public void setDownloadOver(boolean downloadOver) {
        // A plain flag with no side effects; nothing here ties it to downloadPath being set.
        this.downloadOver = downloadOver;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getDlyCode() {
        return dlyCode;
    }

    public void setDlyCode(String dlyCode) {
        this.dlyCode = dlyCode;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getMiaoZhenUrl() {
        return miaoZhenUrl;
    }

    public void setMiaoZhenUrl(String miaoZhenUrl) {
        this.miaoZhenUrl = miaoZhenUrl;
    }

    public String getAdMasterUrl() {
        return adMasterUrl;
    }

    public void setAdMasterUrl(String adMasterUrl) {
        this.adMasterUrl = adMasterUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String toString() {
        // Prints only fid and duration, so the name, ids, paths, links and the download flag never
        // appear in this text.
        return "SplashPicItem{" +
                "fid='" + fid + '\'' +
                ", duration=" + duration +
                '}';
    }
}
