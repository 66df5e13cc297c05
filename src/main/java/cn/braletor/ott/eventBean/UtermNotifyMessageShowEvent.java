/*
 * Event carrying the UtermMessageEntity to show; the entity is stored and returned by reference,
 * never copied.
 */
package cn.braletor.ott.eventBean;

import cn.braletor.ott.bean.UtermMessageEntity;

/**
 *通知消息展示
 */
public class UtermNotifyMessageShowEvent {

    public UtermNotifyMessageShowEvent(UtermMessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    private UtermMessageEntity messageEntity;

    public UtermMessageEntity getMessageEntity() {
        return messageEntity;
    }
}
