/*
 * Pairs the upgrade package's download url with fid, its expected MD5, so that a downloaded file
 * can be checked against fid.
 */
package cn.braletor.ott.bean;

/**
 * 宿主升级信息：升级包下载地址 url，fid 为升级包的 MD5
 */
public class HostUpgradeDataBean {
    private String url;
    private String fid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
