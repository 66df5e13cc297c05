/*
 * Base class for paged results; subclasses add the items of one page, while total counts all of
 * them.
 */
package cn.braletor.ott.bean;

/**
 * 分页列表
 */
public class ListBean {
    private int total;//总数

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
