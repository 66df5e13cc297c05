/*
 * Event with one boolean, fixed at construction, saying whether to clear the home cache.
 */
package cn.braletor.ott.eventBean;

public class ClearHomeCacheEvent {
    private boolean clear;

    public ClearHomeCacheEvent(boolean clear) {
        this.clear = clear;
    }

    public boolean isClear() {
        return clear;
    }
}
