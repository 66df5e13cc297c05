package cn.braletor.ott.livebean;

/**
 * 直播预约记录
 */
public class LiveAppointment {
}
