/*
 * Event carrying an int collect type; unlike most events here it has a setter, so its value can
 * change after construction.
 */
package cn.braletor.ott.eventBean;

public class UpdateCollectEvent {
    private int collectType;

    public UpdateCollectEvent(int collectType) {
        this.collectType = collectType;
    }

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }
}
