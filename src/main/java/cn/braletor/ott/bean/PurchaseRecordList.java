/*
 * Lists the user's purchases; each DataListBean names a product by id and by name and keeps its
 * expiry time as a string.
 */
package cn.braletor.ott.bean;

import java.util.List;

/**
 * 购买记录列表
 */
public class PurchaseRecordList {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Declared as a static nested class so that a JSON mapper can build it without an enclosing
     * PurchaseRecordList instance.
     */
    public static class DataListBean {
        /** 到期时间 yyyy-MM-dd HH:mm:ss */
        private String expTime;
        /**
         * The product id and name are kept as given, with no lookup against a catalogue.
         */
        private String productId;
        private String productName;

        public String getExpTime() {
            return expTime;
        }

        public void setExpTime(String expTime) {
            this.expTime = expTime;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
