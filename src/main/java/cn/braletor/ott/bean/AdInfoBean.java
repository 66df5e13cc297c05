/*
 * Holds one ad's identity, placement, media and link data as a mutable bean. It is filled either
 * field by field through setters or in one step from a SplashPicItem. The fields reTry and
 * savePath are public and have no accessors, so callers read and write them directly. No setter
 * validates its argument; each stores what it is given, including null.
 */
package cn.braletor.ott.bean;

import com.evvidor.advert.sdk.bean.ExpCodesBean;

/**
 * Ad info bean.
 * 定义Ad信息bean
 */
public class AdInfoBean {

    private String adId;
    private String name;
    private String dlyCode;
    private String adSpaceId; // 广告位id
    private int adType; // 类型
    private String sourceUrl; // 视频或者图片连接
    private String sourceMd5; // md5
    private int timeLen; // 时长
    private int linkType; // 连接类型
    private String linkUrl; // 连接
    private long seq; // 顺序
    private ExpCodesBean expCodes;

    /**
     * Public with no getter or setter; it starts at 0 and no method here changes it.
     */
    public int reTry; // 重试次数

    /**
     * Public and not printed by toString; it starts null and neither constructor sets it.
     */
    public String savePath; // 本地路径

    private String advertiserId;// 广告主id
    private String activityId;  // 广告活动id

    private String playtime; // 播放长

    private String reqId; // 播放回执

    private String miaoZhenUrl;
    private String adMasterUrl;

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

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getDlyCode() {
        return dlyCode;
    }

    public void setDlyCode(String dlyCode) {
        this.dlyCode = dlyCode;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceMd5() {
        return sourceMd5;
    }

    public void setSourceMd5(String sourceMd5) {
        this.sourceMd5 = sourceMd5;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public AdInfoBean() {
    }

    /**
     * Copies identity, placement and link-type fields from item. item must be non-null, or the
     * first getter call throws NullPointerException. adType, sourceMd5, linkUrl, seq, expCodes,
     * playtime, reqId, reTry and savePath are not copied and keep their defaults of 0 or null,
     * even though item also carries a linkUrl.
     */
    public AdInfoBean(SplashPicItem item) {
        this.adId = item.getAdId();
        this.name = item.getName();
        this.dlyCode = item.getDlyCode();
        this.adSpaceId = item.getAdSpaceId();
        // The item's fid becomes the source URL. SplashPicItem defaults fid to an empty string, so
        // an item whose fid was never set gives "" here rather than null.
        this.sourceUrl = item.getFid();
        // Narrowing long to int keeps only the low 32 bits: a duration of 15 stays 15, but
        // 5,000,000,000 becomes 705,032,704.
        this.timeLen = (int) item.getDuration();
        this.linkType = item.getLinkType();
        this.miaoZhenUrl = item.getMiaoZhenUrl();
        this.adMasterUrl = item.getAdMasterUrl();
        this.advertiserId = item.getAdvertiserId();
        this.activityId = item.getActivityId();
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

    public ExpCodesBean getExpCodes() {
        return expCodes;
    }

    public void setExpCodes(ExpCodesBean expCodes) {
        this.expCodes = expCodes;
    }

    @Override
    public String toString() {
        // Leaves out reTry, savePath, expCodes, playtime, reqId and the two URL fields copied in
        // the constructor's last lines, so log output never shows them. advertiserId and
        // activityId print without surrounding quotes, unlike the other strings.
        return "AdInfoBean{" +
                "adId='" + adId + '\'' +
                ", name='" + name + '\'' +
                ", dlyCode='" + dlyCode + '\'' +
                ", adSpaceId='" + adSpaceId + '\'' +
                ", adType=" + adType +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", sourceMd5='" + sourceMd5 + '\'' +
                ", timeLen=" + timeLen +
                ", linkType=" + linkType +
                ", linkUrl='" + linkUrl + '\'' +
                ", seq=" + seq +
                ", advertiserId=" + advertiserId +
                ", activityId=" + activityId +
                '}';
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
