/*
 * Describes one entry of the navigation bar; both parameter fields stay raw JSON strings, so
 * callers parse actionParams to check p1, and parse imageParams into a NavImageBean, themselves.
 */
package cn.braletor.ott.bean;

/**
 * 导航栏的一项：名称、动作参数（JSON，p1 为 "image" 时是图片导航）和图片参数（JSON，见 NavImageBean）。
 */
public class NavigationItemBean {
    private String name;
    private String actionParams;
    private String imageParams;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public String getImageParams() {
        return imageParams;
    }

    public void setImageParams(String imageParams) {
        this.imageParams = imageParams;
    }
}
