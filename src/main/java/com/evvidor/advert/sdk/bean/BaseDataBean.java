/*
 * Plain data holder for device and region fields shared by report requests. Every field starts at
 * its default, null for the strings and 0 for os, and changes only through the setters. No field
 * is checked or derived here.
 */
package com.evvidor.advert.sdk.bean;

/**
 * 上报公用的设备与地区信息；os 为 0（Android）。
 */
public class BaseDataBean {
    /**
     * os has a getter but no setter in this class, so it stays 0 unless something writes the field
     * without a setter.
     */
    private int os;
    private String mac;
    private String termid;
    private String term;
    private String chnid;
    private String tid;
    private String projid;
    private String hid;
    private String appver;
    /**
     * countryid, provid and cityid share their names with CityCodeBean's region fields, so a
     * region looked up there can be copied across one field at a time.
     */
    private String countryid;
    private String provid;
    private String cityid;
    private String appid;
    /**
     * ip is separate from CityCodeBean's netIPsrc, and nothing here copies one into the other.
     */
    private String ip;

    public int getOs() {
        return os;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getChnid() {
        return chnid;
    }

    public void setChnid(String chnid) {
        this.chnid = chnid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getProjid() {
        return projid;
    }

    public void setProjid(String projid) {
        this.projid = projid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
