/*
 * Event holding one message string, set only through the constructor.
 */
package cn.braletor.ott.eventBean;

public class DisableAppEventBean {

    private String msg;

    public DisableAppEventBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
