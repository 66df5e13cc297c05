/*
 * Holds the about-us settings as two plain strings with getters and setters; nothing is checked,
 * so a value the config omits stays null.
 */
package cn.braletor.ott.bean;

/**
 * 关于我们配置（缓存键 config_about_us）：客服二维码图片 fid 与客服 QQ
 */
public class AboutUsDataBean {
    private String qqCodeFid;
    private String companyQQ;

    public String getQqCodeFid() {
        return qqCodeFid;
    }

    public void setQqCodeFid(String qqCodeFid) {
        this.qqCodeFid = qqCodeFid;
    }

    public String getCompanyQQ() {
        return companyQQ;
    }

    public void setCompanyQQ(String companyQQ) {
        this.companyQQ = companyQQ;
    }
}
