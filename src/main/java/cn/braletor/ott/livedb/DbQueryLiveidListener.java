/*
 * Callback that reports whether the checked live id was found in the table.
 */
package cn.braletor.ott.livedb;

/**
 * Description: 查询当前的liveid是否存在表中
 */
public interface DbQueryLiveidListener {
    void query(boolean exists);
}
