/*
 * Plain holder for an access token string and a ytid string, with no checks, so either may be null
 * until set.
 */
package cn.braletor.ott.bean;

public class TokenBean {
    private String access_token;
    private String ytid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getYtid() {
        return ytid;
    }

    public void setYtid(String ytid) {
        this.ytid = ytid;
    }
}
