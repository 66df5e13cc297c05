/*
 * Carries one installed app's package name, label, icon and install details as mutable fields;
 * nothing is derived or checked here, so each field holds only what the caller set.
 */
package cn.braletor.ott.bean;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用信息；systemapp 为 1 表示用户应用（含升级过的系统应用），0 表示系统应用
 */
public class AppInfoBean {
    private String packagename;
    private String appname;
    private Drawable icon;
    /**
     * Left at 0 when never set, which reads the same as the system-app value in the class comment.
     */
    private int systemapp;
    /**
     * Stays 0 when never set.
     */
    private long firstinstalltime;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getSystemapp() {
        return systemapp;
    }

    public void setSystemapp(int systemapp) {
        this.systemapp = systemapp;
    }

    public long getFirstinstalltime() {
        return firstinstalltime;
    }

    public void setFirstinstalltime(long firstinstalltime) {
        this.firstinstalltime = firstinstalltime;
    }
}
