/*
 * Describes one pushed message: where and how it is shown, its time window and display counts,
 * where its data and layout come from, and the ad details attached to it. Each getter returns its
 * field unchanged except the title, which reads back as an empty string when unset. The type and
 * content-level constants are plain ints kept alongside the fields, and the class implements
 * Serializable.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;
import java.util.List;

public class UtermMessageEntity implements Serializable {
    /**
     * Message type codes 1 to 4; showtype is a plain int and nothing in this class checks it
     * against them.
     */
    public final static int NORMAL_MSG_TYPE = 1;
    public final static int MARQUEE_MSG_TYPE = 2;
    public final static int DIALOG_MSG_TYPE = 3;
    public final static int FLOAT_MSG_TYPE = 4;

    /**
     * Content levels 0 to 4, kept as plain ints; the class itself never reads or checks them.
     */
    public final static int OTHER_CONTENT_LEVEL = 0;
    public final static int SYSTEM_NOTIFY_LEVEL = 1;
    public final static int OFFER_ACTIVITY_LEVEL = 2;
    public final static int RECOMMAND_CONTENT_LEVEL = 3;
    public final static int AD_CONTENT_LEVEL = 4;


    //消息推送位置ID
    private String block;
    //消息推送Push项目ID
    private int projid;
    //消息弹出样式标识
    private int showtype;
    //起始时间
    private long starttime;
    //结束时间
    private long endtime;
    //显示次数
    private int showtimes;
    //点击关闭后下次有效时间
    private int keeptime;
    //间隔时间
    private int interval;
    //自动关闭时间
    private int overtime;
    //推送主体数据url
    private String dataurl;
    //布局文件url
    private String layouturl;
    //消息优先级
    private int priority;
    //推送消息的ID
    private String id;

    //布局文件data
    private String layoutdata;
    //广告类型
    private int  cateid ;

    //广告位详细信息
    private List<AdInfoBean> adInfoBeans;

    /**
     * The one field without a note; its getter maps null to an empty string.
     */
    private String title;

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getProjid() {
        return projid;
    }

    public void setProjid(int projid) {
        this.projid = projid;
    }

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    /**
     * Start and end times are longs while the other timing fields are ints; nothing here checks
     * that starttime comes before endtime.
     */
    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getShowtimes() {
        return showtimes;
    }

    public void setShowtimes(int showtimes) {
        this.showtimes = showtimes;
    }

    public int getKeeptime() {
        return keeptime;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public String getDataurl() {
        return dataurl;
    }

    public void setDataurl(String dataurl) {
        this.dataurl = dataurl;
    }

    public String getLayouturl() {
        return layouturl;
    }

    public void setLayouturl(String layouturl) {
        this.layouturl = layouturl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLayoutdata() {
        return layoutdata;
    }

    public void setLayoutdata(String layoutdata) {
        this.layoutdata = layoutdata;
    }

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    /**
     * Returns the stored list itself, so a null list stays null and edits by the caller reach this
     * object.
     */
    public List<AdInfoBean> getAdInfoBeans() {
        return adInfoBeans;
    }

    public void setAdInfoBeans(List<AdInfoBean> adInfoBeans) {
        this.adInfoBeans = adInfoBeans;
    }

    /**
     * Returns an empty string instead of null, so callers can show or compare the title without a
     * null check; after setTitle(null) this reads back as empty.
     */
    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
