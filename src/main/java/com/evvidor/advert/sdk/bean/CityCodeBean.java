/*
 * Plain holder for an address string and three region ids, all null until their setters run.
 * Nothing here parses or checks them, and the ids use the same names as BaseDataBean's.
 */
package com.evvidor.advert.sdk.bean;

/**
 * IP 所在地区
 */
public class CityCodeBean {
    private String netIPsrc;
    private String countryid;
    private String provid;
    private String cityid;

    public String getNetIPsrc() {
        return netIPsrc;
    }

    public void setNetIPsrc(String netIPsrc) {
        this.netIPsrc = netIPsrc;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getProvid() {
        return provid;
    }

    public void setProvid(String provid) {
        this.provid = provid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }
}
