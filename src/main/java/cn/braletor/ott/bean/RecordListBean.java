/*
 * Adds a string flag and a list of RecordBean entries to whatever ListBean carries; each accessor
 * stores or returns its field as is, so a null list stays null.
 */
package cn.braletor.ott.bean;

import java.util.List;

public class RecordListBean extends ListBean{
    private String localFlag;
    /**
     * The list reference is kept rather than copied, so changes made by the caller show through
     * here.
     */
    private List<RecordBean> videoCollectList;

    public String getLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(String localFlag) {
        this.localFlag = localFlag;
    }

    public List<RecordBean> getVideoCollectList() {
        return videoCollectList;
    }

    public void setVideoCollectList(List<RecordBean> videoCollectList) {
        this.videoCollectList = videoCollectList;
    }
}
