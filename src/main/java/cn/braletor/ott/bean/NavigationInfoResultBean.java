/*
 * One page of a navigation tab's content, with the inherited total counting the items across all
 * pages.
 */
package cn.braletor.ott.bean;

import java.util.List;

/**
 * 首页导航内容: 一页内容项, total 为该导航的内容总数
 */
public class NavigationInfoResultBean extends ListBean {
    /**
     * Zero-based, so with 10 items per page, pageIndex 2 starts at item 20; the page size itself
     * is not stored here.
     */
    private int pageIndex;//页号, 从 0 开始
    private List<NavigationInfoItemBean> indexContents;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<NavigationInfoItemBean> getIndexContents() {
        return indexContents;
    }

    public void setIndexContents(List<NavigationInfoItemBean> indexContents) {
        this.indexContents = indexContents;
    }
}
