/*
 * Holds one multi-screen message as a plain Serializable object. It has sixteen fields, each with
 * a getter and a setter, and no logic or validation. Defaults are Java's own, so numbers start at
 * 0 and strings at null until set.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;

/**
 * All fields are primitives or String, so default Java serialization writes every field of an
 * instance.
 */
public class MultiScreenMsgBean implements Serializable {

    private int msgtype;
    private int msgsubtype;
    private String openid;
    private long tid;
    private long chid;
    private long appid;
    private long uid;
    private String portraiturl;
    private String nickname;
    private String termname;
    private long ctime;
    private int objtype;
    private long objid;
    private long objsubid;
    private String objinfo;
    private String objabstract;

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getMsgsubtype() {
        return msgsubtype;
    }

    public void setMsgsubtype(int msgsubtype) {
        this.msgsubtype = msgsubtype;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getChid() {
        return chid;
    }

    public void setChid(long chid) {
        this.chid = chid;
    }

    public long getAppid() {
        return appid;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The accessor names use camel case (portraitUrl) while the field is portraiturl, so tools
     * that bind by field name and tools that bind by getter or setter name see different keys;
     * objId and objsubId below differ from their fields in the same way.
     */
    public String getPortraitUrl() {
        return portraiturl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraiturl = portraitUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTermname() {
        return termname;
    }

    public void setTermname(String termname) {
        this.termname = termname;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getObjtype() {
        return objtype;
    }

    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }

    public long getObjId() {
        return objid;
    }

    public void setObjId(long objId) {
        this.objid = objId;
    }

    public long getObjsubId() {
        return objsubid;
    }

    public void setObjsubId(long objsubId) {
        this.objsubid = objsubId;
    }

    public String getObjinfo() {
        return objinfo;
    }

    public void setObjinfo(String objinfo) {
        this.objinfo = objinfo;
    }

    public String getObjabstract() {
        return objabstract;
    }

    /**
     * Stores the reference as given, with no trimming or null check.
     */
    public void setObjabstract(String objabstract) {
        this.objabstract = objabstract;
    }
}
