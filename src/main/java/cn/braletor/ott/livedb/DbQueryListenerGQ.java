/*
 * Callback for a live-appointment database query: query delivers the resulting list, error a
 * message.
 */
package cn.braletor.ott.livedb;

import cn.braletor.ott.livebean.LiveAppointment;

import java.util.List;

/**
 * Description: 数据库查询回调
 */
public interface DbQueryListenerGQ {
    void query(List<LiveAppointment> liveAppointmentsList);
    void error(String msg);
}
