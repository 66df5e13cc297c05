/*
 * Event with a message string and a deletion flag; both fields are public and also have setters,
 * so any holder can change them.
 */
package cn.braletor.ott.eventBean;

public class MessageEvent {
    public MessageEvent(String msg,boolean isDelet) {
        this.msg = msg;
        this.isDelet=isDelet;
    }
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String msg;

    public boolean isDelet() {
        return isDelet;
    }

    public void setDelet(boolean delet) {
        isDelet = delet;
    }

    public boolean isDelet;
}
