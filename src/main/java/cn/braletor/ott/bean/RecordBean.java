/*
 * One play record: the content id, its display name and the resume point in whole seconds.
 */
package cn.braletor.ott.bean;

/**
 * 播放记录
 */
public class RecordBean {
    private String contentId;
    private String name;
    /**
     * An int of seconds covers more than 68 years; the value is 0 when absent, the same as a
     * record at the very start.
     */
    private int position;//播放位置, 秒

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
