/*
 * Builds a report that pairs one set of device identifiers with a growing list of per-ad entries.
 * The constructor copies the device fields from a BaseDataBean. Each addContent call then turns an
 * AdInfoBean into a ContentBean and appends it, creating the list on first use. The list is null
 * until the first addContent or setContent call, so readers of getContent must handle null.
 */
package com.evvidor.advert.sdk.bean;

import cn.braletor.ott.bean.AdInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：广告位日志上报
 **/

public class AdReportBean {
    //操作系统
    private int os;
    //hid 是指全平台唯一识别码
    private String hid;
    //MAC
    private String mac;
    //IP
    private String ip;
    //产品型号
    private String termid;
    //机型
    private String term;
    //渠道号
    private String chnid;
    //临时id
    private String tid;
    //历史上报内容
    private List<ContentBean> content;

    public AdReportBean() {
    }

    public AdReportBean(BaseDataBean baseDataBean) {
        // A null baseDataBean is tolerated: the report is still built, with os left 0 and every
        // other device field null.
        if (baseDataBean != null) {
            this.os = baseDataBean.getOs();
            this.hid = baseDataBean.getHid();
            this.mac = baseDataBean.getMac();
            this.ip = baseDataBean.getIp();
            this.termid = baseDataBean.getTermid();
            this.term = baseDataBean.getTerm();
            this.chnid = baseDataBean.getChnid();
            this.tid = baseDataBean.getTid();
        }
    }


    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    /**
     * Appends in call order and keeps duplicates, so adding the same ad twice yields two entries,
     * each with its own timestamps. A null adInfoBean throws NullPointerException inside the
     * ContentBean constructor, after the list may already have been created.
     */
    public void addContent(AdInfoBean adInfoBean) {
        if (content == null) {
            content = new ArrayList<>();
        }
        content.add(new ContentBean(adInfoBean));
    }

    /**
     * Returns the list itself, not a copy, so additions made through it land in this report;
     * returns null before any entry is added.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Replaces the list wholesale; later addContent calls append to the list passed here, and
     * passing null makes the next addContent start a fresh list.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One entry per ad: a subset of the ad info plus two timestamps, built with no device data,
     * which lives once on the enclosing report.
     */
    public static class ContentBean {
        //广告位编号
        private String adspaceid;

        //计费code
        private String dlycode;
        //广告主编号
        private String advertiserId;
        //活动编号
        private String activityId;
        //广告id
        private String adid;
        //链接类型
        private int linktype;
        //点击跳转链接
        private String linkurl;
        //客户投放数据上报 时间戳
        private String dispid;
        //客户投放数据上报 秒针数据
        private String miaozhenurl;

        //客户投放数据上报 admaster数据
        private String admasterurl;

        //上报该历史数据的时间戳
        private String actiontime;

        public ContentBean() {
        }

        /**
         * adInfoBean must be non-null. dispid and actiontime both come from the clock through two
         * separate reads, so they may differ by a millisecond or more if the clock ticks between
         * them.
         */
        public ContentBean(AdInfoBean adInfoBean) {
            this.adspaceid = adInfoBean.getAdSpaceId();
            // Stored under advertiserId and activityId, camel-cased, whereas AdLogBean names the
            // same values advertiserid and activityid.
            this.advertiserId = adInfoBean.getAdvertiserId();
            this.activityId = adInfoBean.getActivityId();
            this.dlycode = adInfoBean.getDlyCode();
            this.adid = adInfoBean.getAdId();
            this.linktype = adInfoBean.getLinkType();
            this.linkurl = adInfoBean.getLinkUrl();
            // The long is turned into its decimal text; for example, a reading of 1500 becomes
            // "1500".
            this.dispid = System.currentTimeMillis() + "";
            this.miaozhenurl = adInfoBean.getMiaoZhenUrl();
            this.admasterurl = adInfoBean.getAdMasterUrl();
            this.actiontime = System.currentTimeMillis() + "";
        }

        public String getAdspaceid() {
            return adspaceid;
        }

        public void setAdspaceid(String adspaceid) {
            this.adspaceid = adspaceid;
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

        public String getDispid() {
            return dispid;
        }

        public void setDispid(String dispid) {
            this.dispid = dispid;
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

        public void setAdmasterurl(String admasterurl) {
            this.admasterurl = admasterurl;
        }

        public String getActiontime() {
            return actiontime;
        }

        public void setActiontime(String actiontime) {
            this.actiontime = actiontime;
        }

        public String getAdvertiserId() {
            return advertiserId;
        }

        public void setAdvertiserId(String advertiserId) {
            this.advertiserId = advertiserId;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
    }
}
