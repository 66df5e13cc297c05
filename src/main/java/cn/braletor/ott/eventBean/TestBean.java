/*
 * Holds one message string given at construction, with no setter.
 */
package cn.braletor.ott.eventBean;

public class TestBean {
    private String msg;

    public TestBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
