/*
 * Mirrors a two-level response in which the item list sits under data; callers read
 * getData().getIndexContents(), and either level is null until set, so each step needs a null
 * check.
 */
package cn.braletor.ott.bean;

import java.util.List;

/**
 * EPG 区块内容：data.indexContents 为区块里的内容项。
 */
public class BlockContentEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<NavigationInfoItemBean> indexContents;

        public List<NavigationInfoItemBean> getIndexContents() {
            return indexContents;
        }

        public void setIndexContents(List<NavigationInfoItemBean> indexContents) {
            this.indexContents = indexContents;
        }
    }
}
