/*
 * Injects key events by wrapping each key code in a pooled ResponseKeyRunnable and running it on a
 * thread pool built on the first dispatch; one shared Instrumentation serves every runnable.
 */
package cn.braletor.ott.lib.phonecontrol;

import android.app.Instrumentation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PhoneControlManager {

    private ExecutorService threadPool;
    private Instrumentation instrumentation;


    public PhoneControlManager() {
        instrumentation = new Instrumentation();
    }

    /***
     * 分发按键消息
     *
     * @param keyCode
     * 使用instrumentation方式注入事件
     */
    public void dispatchKeyEvent(int keyCode) {

        if (threadPool == null) {
            threadPool = create();
        }
        threadPool.execute(ResponseKeyRunnable.obtain().setInstrumentation(instrumentation).setKeyCode(keyCode));
    }

    public void stop() {
        if (threadPool != null) {
            // shutdownNow interrupts running tasks but leaves the field set, so a later dispatch
            // calls execute on a shut-down pool, which the default handler rejects with an
            // exception.
            threadPool.shutdownNow();
        }
    }


    private ExecutorService create() {
        // Core size 0 and a SynchronousQueue mean each task goes straight to an idle or new
        // thread, never waiting in a queue; threads idle for 60000 ms exit.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60000L, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>());
    }

}
