/*
 * Holds the logged-in user's session id, numeric uid, nickname, portrait url and mobile number. It
 * implements Serializable, so it can be passed in an Intent or written out as a whole.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserBean implements Serializable {
    /**
     * Fixed at 1 so that data serialized earlier still reads back after compatible field changes;
     * changing it makes older serialized users fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String sessid;
    private long uid;
    private String nickname;
    private String portraiturl;
    private String mobile;

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortraiturl() {
        return portraiturl;
    }

    public void setPortraiturl(String portraiturl) {
        this.portraiturl = portraiturl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
