/*
 * Wraps one cast-to-screen message for delivery. The one-argument constructor sets useService to
 * false, so the page handles the message, and both fields are fixed once the event is built.
 */
package cn.braletor.ott.eventBean;

import cn.braletor.ott.bean.MultiScreenMsgBean;

/**
 * 手机投屏播放消息；useService 为 true 时由后台服务处理，页面不处理。
 */
public class MultiScreenPlayEvent {
    private MultiScreenMsgBean msgBean;
    private boolean useService;

    public MultiScreenPlayEvent(MultiScreenMsgBean msgBean) {
        this(msgBean, false);
    }

    public MultiScreenPlayEvent(MultiScreenMsgBean msgBean, boolean useService) {
        this.msgBean = msgBean;
        this.useService = useService;
    }

    public MultiScreenMsgBean getMsgBean() {
        return msgBean;
    }

    public boolean isUseService() {
        return useService;
    }
}
