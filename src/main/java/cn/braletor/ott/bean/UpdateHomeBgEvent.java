/*
 * Carries one int resource id, fixed at construction and without a setter.
 */
package cn.braletor.ott.bean;

public class UpdateHomeBgEvent {

    private int resId;

    public UpdateHomeBgEvent(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
