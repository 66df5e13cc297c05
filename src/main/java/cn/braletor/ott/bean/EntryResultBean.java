/*
 * Carries the server addresses returned by the entry request, one string per service: EPG, CDN and
 * CDN picture hosts, the two bind pages, search, carousel, bmsurl, the payment view, messages and
 * the detail web view. Each field is a plain string with a getter and setter and no validation, so
 * a key missing from the response leaves that field null. The class comment ties the names to the
 * addresses kept in BaseApplication, so renaming a field here breaks that correspondence.
 */
package cn.braletor.ott.bean;

/**
 * 入口地址: 各服务器地址, 与 BaseApplication 保存的同名
 */
public class EntryResultBean {
    private String epgUrl;
    private String cdnPicUrl;
    private String cdnUrl;
    private String wxBindUrl;
    private String msBindUrl;
    private String searchUrl;
    private String carouselUrl;
    /**
     * The property is spelled bmsurl in lower case, not bmsUrl, and the getter and setter keep
     * that spelling; any mapping by name has to use this exact form.
     */
    private String bmsurl;
    private String payViewUrl;
    private String msgUrl;
    /**
     * Like the other addresses, it is stored as given, with no trailing slash added or removed.
     */
    private String detailWebViewUrl;

    public String getEpgUrl() {
        return epgUrl;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }

    public String getCdnPicUrl() {
        return cdnPicUrl;
    }

    public void setCdnPicUrl(String cdnPicUrl) {
        this.cdnPicUrl = cdnPicUrl;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public String getWxBindUrl() {
        return wxBindUrl;
    }

    public void setWxBindUrl(String wxBindUrl) {
        this.wxBindUrl = wxBindUrl;
    }

    public String getMsBindUrl() {
        return msBindUrl;
    }

    public void setMsBindUrl(String msBindUrl) {
        this.msBindUrl = msBindUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getCarouselUrl() {
        return carouselUrl;
    }

    public void setCarouselUrl(String carouselUrl) {
        this.carouselUrl = carouselUrl;
    }

    public String getBmsurl() {
        return bmsurl;
    }

    public void setBmsurl(String bmsurl) {
        this.bmsurl = bmsurl;
    }

    public String getPayViewUrl() {
        return payViewUrl;
    }

    public void setPayViewUrl(String payViewUrl) {
        this.payViewUrl = payViewUrl;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getDetailWebViewUrl() {
        return detailWebViewUrl;
    }

    public void setDetailWebViewUrl(String detailWebViewUrl) {
        this.detailWebViewUrl = detailWebViewUrl;
    }
}
