/*
 * An immutable event for the detail page that carries a type code and a message, both fixed in the
 * constructor.
 */
package cn.braletor.ott.eventBean;

/**
 * 详情页事件: type 9 为广告请求结束, 10 为广告位已填充.
 */
public class DetailEventBean {
    private int type;
    private String msg;

    public DetailEventBean(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
