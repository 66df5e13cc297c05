/*
 * Event carrying a payment result as a raw string, set only at construction.
 */
package cn.braletor.ott.eventBean;

public class PayResultEventBean {
    private String result;

    public PayResultEventBean(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
