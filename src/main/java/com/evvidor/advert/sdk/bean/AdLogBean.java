/*
 * Carries a single ad log record as a flat set of fields, most of them strings. The two-argument
 * constructor fills the device and app fields from a BaseDataBean and the ad fields from an
 * AdInfoBean. It also stamps the action time and fixes the SDK type. The remaining fields start
 * unset and are filled through their setters. The no-argument constructor leaves every field at
 * its default.
 */
package com.evvidor.advert.sdk.bean;

import cn.braletor.ott.bean.AdInfoBean;

/**
 * desc：广告日志上报
 **/

public class AdLogBean {
    /**
     * The five fields sid, cid, ctype, subid and subtype are never assigned by the two-argument
     * constructor, so they stay null until their setters are called.
     */
    private String sid;
    private String cid;
    private String ctype;
    private String subid;
    private String subtype;
    /**
     * Copied from the ad info; adspacetype below, unlike adspaceid, is left null by the
     * constructor.
     */
    private String adspaceid;
    private String adspacetype;
    private String advertiserid;
    private String activityid;
    private String dlycode;
    private String adid;
    private String name;
    /**
     * adtype, timelen, linktype, os and sdktype are ints, so a record built with the no-argument
     * constructor reports 0 for each rather than null.
     */
    private int adtype;
    /**
     * Not set by either constructor; stays null unless setPlaytime is called.
     */
    private String playtime;
    private int timelen;
    private int linktype;
    private String linkurl;
    /**
     * dispevent and dispid are likewise left null by the constructor, unlike the per-entry dispid
     * in AdReportBean.ContentBean, which is stamped with the current time.
     */
    private String dispevent;
    private String dispid;
    private int os;
    private String mac;
    private String termid;
    private String term;
    private String projid;
    private String appid;
    private String appver;
    private String chnid;
    private String countryid;
    private String provinceid;
    private String cityid;
    private String tid;
    private String hid;
    private String ip;
    /**
     * Milliseconds since the epoch held as decimal text, not as a number; the constructor fills it
     * at construction time and setActiontime can overwrite it.
     */
    private String actiontime;
    /**
     * auth has no source in either constructor and is only filled through setAuth.
     */
    private String auth;
    /**
     * The constructor stores the object returned by the ad info's getExpCodes as is, without
     * copying it, so changes made through either reference show in both.
     */
    private ExpCodesBean expCodes;
    private int sdktype;
    private String miaozhenurl;
    private String admasterurl;

    public AdLogBean() {
    }

    /**
     * Requires both arguments to be non-null: either being null throws NullPointerException on its
     * first getter call, unlike AdReportBean's constructor, which tolerates a null BaseDataBean.
     * Device fields come from baseDataBean and ad fields from adInfoBean; the fields not named
     * here keep their defaults.
     */
    public AdLogBean(BaseDataBean baseDataBean, AdInfoBean adInfoBean) {
        this.os = baseDataBean.getOs();
        this.mac = baseDataBean.getMac();
        this.termid = baseDataBean.getTermid();
        this.term = baseDataBean.getTerm();
        this.chnid = baseDataBean.getChnid();
        this.tid = baseDataBean.getTid();
        this.projid = baseDataBean.getProjid();
        this.hid = baseDataBean.getHid();
        this.appver = baseDataBean.getAppver();
        this.countryid = baseDataBean.getCountryid();
        // The base data getter is getProvid while the field here is provinceid; the value is the
        // same and only the name differs.
        this.provinceid = baseDataBean.getProvid();
        this.cityid = baseDataBean.getCityid();
        this.appid = baseDataBean.getAppid();
        this.ip = baseDataBean.getIp();

        this.adid = adInfoBean.getAdId();
        this.name = adInfoBean.getName();
        this.dlycode = adInfoBean.getDlyCode();
        this.adspaceid = adInfoBean.getAdSpaceId();
        this.adtype = adInfoBean.getAdType();
        this.timelen = adInfoBean.getTimeLen();
        this.linktype = adInfoBean.getLinkType();
        this.linkurl = adInfoBean.getLinkUrl();
        this.expCodes = adInfoBean.getExpCodes();
        this.miaozhenurl = adInfoBean.getMiaoZhenUrl();
        this.admasterurl = adInfoBean.getAdMasterUrl();

        this.advertiserid = adInfoBean.getAdvertiserId();
        this.activityid = adInfoBean.getActivityId();
        // String concatenation turns the long into its decimal text, so a clock reading of 1500
        // becomes "1500".
        this.actiontime = System.currentTimeMillis() + "";
        // Fixed at 3 by this constructor and not taken from either argument; the no-argument
        // constructor leaves it 0, and setSdktype can replace it.
        this.sdktype = 3;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getAdspaceid() {
        return adspaceid;
    }

    public void setAdspaceid(String adspaceid) {
        this.adspaceid = adspaceid;
    }

    public String getAdspacetype() {
        return adspacetype;
    }

    public void setAdspacetype(String adspacetype) {
        this.adspacetype = adspacetype;
    }

    public String getAdvertiserid() {
        return advertiserid;
    }

    public void setAdvertiserid(String advertiserid) {
        this.advertiserid = advertiserid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getDlycode() {
        return dlycode;
    }

    public void setDlycode(String dlycode) {
        this.dlycode = dlycode;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public int getTimelen() {
        return timelen;
    }

    public void setTimelen(int timelen) {
        this.timelen = timelen;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getDispevent() {
        return dispevent;
    }

    public void setDispevent(String dispevent) {
        this.dispevent = dispevent;
    }

    public String getDispid() {
        return dispid;
    }

    public void setDispid(String dispid) {
        this.dispid = dispid;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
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

    public String getProjid() {
        return projid;
    }

    public void setProjid(String projid) {
        this.projid = projid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getChnid() {
        return chnid;
    }

    public void setChnid(String chnid) {
        this.chnid = chnid;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public ExpCodesBean getExpCodes() {
        return expCodes;
    }

    public void setExpCodes(ExpCodesBean expCodes) {
        this.expCodes = expCodes;
    }

    public int getSdktype() {
        return sdktype;
    }

    public void setSdktype(int sdktype) {
        this.sdktype = sdktype;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getActiontime() {
        return actiontime;
    }

    /**
     * Overwrites the time stamped by the constructor; no format check is made, while the
     * constructor's form is decimal milliseconds.
     */
    public void setActiontime(String actiontime) {
        this.actiontime = actiontime;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getMiaozhenurl() {
        return miaozhenurl;
    }

    public void setMiaozhenurl(String miaozhenurl) {
        this.miaozhenurl = miaozhenurl;
    }

    public String getAdmasterurl() {
        return admasterurl;
    }

    /**
     * Like the other setters, stores the value as given with no null or format check.
     */
    public void setAdmasterurl(String admasterurl) {
        this.admasterurl = admasterurl;
    }
}
