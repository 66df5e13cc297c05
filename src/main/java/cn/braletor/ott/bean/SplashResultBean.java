/*
 * Describes the launch screen: which image to show, for how long, and what a click opens, given
 * through an action name and a content id.
 */
package cn.braletor.ott.bean;

/**
 * 启动页信息
 */
public class SplashResultBean {
    private String fid;//图片 fid
    /**
     * Whole seconds as an int, so 3 means three seconds; the value is 0 when the response omits
     * it.
     */
    private int duration;//显示秒数
    private String actionName;//点击动作, 见 Action
    private String contentId;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
