/*
 * Describes one scheduled carousel program and links it to its channel through channelId. Start
 * and end times stay strings, so any ordering or overlap check has to compare or parse them first.
 */
package cn.braletor.ott.bean;

/**
 * 轮播节目
 */
public class CarouselProgramBean {
    private String programId;//节目 id
    private String programName;//节目名称
    private String channelId;//所属频道 id
    /**
     * Every field in this pattern is zero-padded and of fixed width, so plain string comparison of
     * two such values follows time order, and so does comparison with endTime.
     */
    private String startTime;//开始时间 yyyy-MM-dd HH:mm:ss
    private String endTime;//结束时间 yyyy-MM-dd HH:mm:ss

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
