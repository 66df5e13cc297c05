/*
 * Presenter base class; handleEventBus returns false unless a subclass overrides it.
 */
package cn.braletor.ott.lib.base;

public abstract class BasePresenter implements Presenter {

    /**
     * 事件处理
     */
    public boolean handleEventBus(Object event){
        return false;
    }
}
