/*
 * Event with one boolean VIP state, fixed at construction.
 */
package cn.braletor.ott.eventBean;

public class VipStateEvent {

    private boolean vip;

    public VipStateEvent(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }
}
