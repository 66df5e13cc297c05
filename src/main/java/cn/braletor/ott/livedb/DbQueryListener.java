/*
 * Callback that hands over the list of reserve records a database query returned.
 */
package cn.braletor.ott.livedb;

import cn.braletor.ott.livebean.ReserveBean;

import java.util.List;

/**
 * Description: 数据库查询回调
 */
public interface DbQueryListener {
    void query(List<ReserveBean> reserveBeanList);
}
