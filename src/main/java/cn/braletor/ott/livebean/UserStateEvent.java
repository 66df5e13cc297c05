/*
 * Immutable event; the login flag is fixed when the event is built.
 */
package cn.braletor.ott.livebean;

/**
 * 登录状态变化：true 为登录，false 为退出。
 */
public class UserStateEvent {
    private boolean login;

    public UserStateEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
