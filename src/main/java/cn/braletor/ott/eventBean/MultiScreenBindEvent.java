/*
 * Event holding one boolean bind state, fixed when constructed and never changed.
 */
package cn.braletor.ott.eventBean;

public class MultiScreenBindEvent {

    private boolean bind;

    public MultiScreenBindEvent(boolean bind) {
        this.bind = bind;
    }

    public boolean isBind() {
        return bind;
    }
}
