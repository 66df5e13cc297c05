/*
 * Serializable page of UserMsg entries with three counts kept as strings, so callers must parse
 * them and handle null or non-numeric values themselves.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;
import java.util.List;

public class UserMsgList implements Serializable{
    private String TotalNum;
    private String StartIndex;
    private String CurNum;
    /**
     * This field shares its name with the class; the setter can assign it without this because the
     * parameter differs in case.
     */
    private List<UserMsg> UserMsgList;

    public String getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }

    public String getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(String startIndex) {
        StartIndex = startIndex;
    }

    public String getCurNum() {
        return CurNum;
    }

    public void setCurNum(String curNum) {
        CurNum = curNum;
    }

    public List<UserMsg> getUserMsgList() {
        return UserMsgList;
    }

    public void setUserMsgList(List<UserMsg> userMsgList) {
        UserMsgList = userMsgList;
    }
}
