/*
 * Holds the server's verdict on device authentication: the device id, a numeric status and the
 * model, plus tid and hid exactly as received.
 */
package cn.braletor.ott.bean;

/**
 * 设备认证结果
 */
public class DeviceAuthenResultBean {
    private String id;//设备 id
    /**
     * Compare with 1; a response without this field leaves the default 0, which is not the passing
     * value.
     */
    private int status;//认证状态, 1 为通过
    private String tid;
    private String hid;
    private String model;//设备型号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
