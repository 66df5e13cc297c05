/*
 * Event wrapping one RecordBean; the same object is handed back, so changes to it show in both
 * places.
 */
package cn.braletor.ott.eventBean;

import cn.braletor.ott.bean.RecordBean;

public class UpdateRecordEvent {
    private RecordBean recordBean;

    public UpdateRecordEvent(RecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }
}
