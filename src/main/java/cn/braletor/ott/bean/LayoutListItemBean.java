/*
 * One row of the layout: data holds that row's elements in order and is null if the JSON omits it.
 */
package cn.braletor.ott.bean;

import java.util.List;

/**
 * 布局中的一排元素.
 */
public class LayoutListItemBean {
    private List<LayoutItem> data;

    public List<LayoutItem> getData() {
        return data;
    }

    public void setData(List<LayoutItem> data) {
        this.data = data;
    }
}
