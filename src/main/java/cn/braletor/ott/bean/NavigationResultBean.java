/*
 * Holds the navigation bar entries in order under data, which is null when the response lacks that
 * key.
 */
package cn.braletor.ott.bean;

import java.util.List;

/**
 * 首页导航头
 */
public class NavigationResultBean {
    private List<NavigationItemBean> data;

    public List<NavigationItemBean> getData() {
        return data;
    }

    public void setData(List<NavigationItemBean> data) {
        this.data = data;
    }
}
