package cn.braletor.ott.bean;

/**
 * The type Adspace bean.
 * 广告位的bean
 *
 */
public class AdspaceBean {

    /**
     * The Ad space id.
     */
    private String adSpaceId; // 广告位

    /**
     * The Name.
     */
    private String name; // 名字

    /**
     * The Ad space type.
     */
    private int adSpaceType; // 尺寸

    /**
     * The P position.
     */
    private int pPosition;  // 位置

    /**
     * The Ad space w.
     */
    private int adSpaceW; // w

    /**
     * The Ad space h.
     */
    private int adSpaceH; // h

    /**
     * The Play type.
     */
    private int playType; // 模式

    /**
     * The Seq.
     */
    private int seq;// 顺序

    /**
     * The Time type.
     */
    private int timeType;// 时长类型

    /**
     * The Occurrence point.
     */
    private String occurrencePoint; // 广告位发生点

    /**
     * Gets ad space id.
     *
     * @return the ad space id
     */
    public String getAdSpaceId() {
        // Held as a String, the same type AdInfoBean and SplashPicItem use for adSpaceId. It is
        // null until set.
        return adSpaceId;
    }

    /**
     * Sets ad space id.
     *
     * @param adSpaceId the ad space id
     */
    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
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

    /**
     * Gets ad space w.
     *
     * @return the ad space w
     */
    public int getAdSpaceW() {
        // Width and height are stored as given, with no check for zero or negative values.
        return adSpaceW;
    }

    /**
     * Sets ad space w.
     *
     * @param adSpaceW the ad space w
     */
    public void setAdSpaceW(int adSpaceW) {
        this.adSpaceW = adSpaceW;
    }

    /**
     * Gets ad space h.
     *
     * @return the ad space h
     */
    public int getAdSpaceH() {
        return adSpaceH;
    }

    /**
     * Sets ad space h.
     *
     * @param adSpaceH the ad space h
     */
    public void setAdSpaceH(int adSpaceH) {
        this.adSpaceH = adSpaceH;
    }

    /**
     * Gets seq.
     *
     * @return the seq
     */
    public int getSeq() {
        // This seq is an int, while AdInfoBean keeps its seq as a long.
        return seq;
    }

    /**
     * Sets seq.
     *
     * @param seq the seq
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Gets occurrence point.
     *
     * @return the occurrence point
     */
    public String getOccurrencePoint() {
        return occurrencePoint;
    }

    /**
     * Sets occurrence point.
     *
     * @param occurrencePoint the occurrence point
     */
    public void setOccurrencePoint(String occurrencePoint) {
        this.occurrencePoint = occurrencePoint;
    }

    /**
     * Gets ad space type.
     *
     * @return the ad space type
     */
    public int getAdSpaceType() {
        // Like every int field in this class, it reads 0 when never set, so 0 cannot be told apart
        // from a missing value.
        return adSpaceType;
    }

    /**
     * Sets ad space type.
     *
     * @param adSpaceType the ad space type
     */
    public void setAdSpaceType(int adSpaceType) {
        this.adSpaceType = adSpaceType;
    }

    /**
     * Gets p position.
     *
     * @return the p position
     */
    public int getpPosition() {
        // The lowercase p after get matches the field pPosition. Tools that derive property names
        // from accessors depend on this exact spelling, and so does setpPosition.
        return pPosition;
    }

    /**
     * Sets p position.
     *
     * @param pPosition the p position
     */
    public void setpPosition(int pPosition) {
        this.pPosition = pPosition;
    }

    /**
     * Gets play type.
     *
     * @return the play type
     */
    public int getPlayType() {
        return playType;
    }

    /**
     * Sets play type.
     *
     * @param playType the play type
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /**
     * Gets time type.
     *
     * @return the time type
     */
    public int getTimeType() {
        return timeType;
    }

    /**
     * Sets time type.
     *
     * @param timeType the time type
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    @Override
    public String toString() {
        // Prints all ten fields. adSpaceId has no quotes around it, unlike name and
        // occurrencePoint.
        return "AdspaceBean{" +
                "adSpaceId=" + adSpaceId +
                ", name='" + name + '\'' +
                ", adSpaceType=" + adSpaceType +
                ", pPosition=" + pPosition +
                ", adSpaceW=" + adSpaceW +
                ", adSpaceH=" + adSpaceH +
                ", playType=" + playType +
                ", seq=" + seq +
                ", timeType=" + timeType +
                ", occurrencePoint='" + occurrencePoint + '\'' +
                '}';
    }
}
