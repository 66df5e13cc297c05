/*
 * Event with one boolean flag, fixed when the event is built.
 */
package cn.braletor.ott.eventBean;

public class UtermMessageFlagEvent {
    private boolean flag;

    public UtermMessageFlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
