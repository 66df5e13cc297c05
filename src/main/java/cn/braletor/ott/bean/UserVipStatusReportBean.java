/*
 * Builds a VIP status report for one user: callers set uid and vip, then add Product entries to
 * the list returned by getProducts, which starts empty and has no setter.
 */
package cn.braletor.ott.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户 VIP 状态上报：有效的产品列表
 */
public class UserVipStatusReportBean {
    private String uid;
    private boolean vip;
    private List<Product> products = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Declared as a non-static inner class, so creating one needs an enclosing report, as in
     * report.new Product(id, name, expTime); its fields are fixed at construction.
     */
    public class Product {
        private String id;
        private String name;
        private String expTime;

        public Product(String id, String name, String expTime) {
            this.id = id;
            this.name = name;
            this.expTime = expTime;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getExpTime() {
            return expTime;
        }
    }
}
