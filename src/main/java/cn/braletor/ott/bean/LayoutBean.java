/*
 * Holds the whole layout as an ordered list of rows, each a LayoutListItemBean whose data list
 * holds that row's elements.
 */
package cn.braletor.ott.bean;

import java.util.List;

/**
 * 布局信息: 按排 (LayoutListItemBean) 排列的元素, 由 LayoutParser2 生成到页面中.
 */
public class LayoutBean {
    private List<LayoutListItemBean> layout;

    public List<LayoutListItemBean> getLayout() {
        return layout;
    }

    public void setLayout(List<LayoutListItemBean> layout) {
        this.layout = layout;
    }
}
