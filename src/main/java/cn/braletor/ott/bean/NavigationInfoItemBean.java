/*
 * Describes one clickable content entry: where it sits in a navigation tab, which content and EPG
 * it refers to, and what a click does, given either as an action name with JSON parameters or as
 * an action URL. All fields are plain mutable values with no validation, and navPos stays 0 when
 * absent, which cannot be told apart from a real position of 0.
 */
package cn.braletor.ott.bean;

/**
 * 首页导航中的一项内容, 也是广告跳转链接解析的结果 (Util.parse); 点击时按 action 打开页面.
 */
public class NavigationInfoItemBean {
    private String navName;//所属导航名
    private int navPos;//在导航中的位置
    private String name;
    private String contentId;
    private String epgId;
    private String sid;//子 id
    private String action;//动作名, 见 Action
    /**
     * Stored unparsed as a JSON string; readers parse it themselves to get p1, p2 and p3, any of
     * which may be missing.
     */
    private String actionParams;//动作参数 json, 键 p1 p2 p3
    private String actionUrl;

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public int getNavPos() {
        return navPos;
    }

    public void setNavPos(int navPos) {
        this.navPos = navPos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
