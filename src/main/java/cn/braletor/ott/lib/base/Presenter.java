/*
 * Lifecycle callbacks a presenter receives: resume, pause and destroy.
 */
package cn.braletor.ott.lib.base;

public interface Presenter {

    void resume();

    void pause();

    void destroy();
}
