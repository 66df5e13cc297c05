package cn.braletor.ott.bean;

/**
 * 设备认证结果
 */
public class DeviceAuthenResultBean {
}
