/*
 * Wraps one key code for injection and reuses instances through a shared pool of up to ten. A
 * caller takes one with obtain, sets the Instrumentation and key code through the chained setters
 * and submits it; run recycles it afterwards, so an instance must not be held or run twice.
 */
package cn.braletor.ott.lib.phonecontrol;

import android.app.Instrumentation;
import android.support.v4.util.Pools;

import cn.braletor.ott.lib.base.BaseApplication;

public class ResponseKeyRunnable implements Runnable {
    /**
     * The synchronized pool lets obtain and recycle run on different threads; once ten instances
     * are stored, release drops extras.
     */
    private static final Pools.Pool<ResponseKeyRunnable> pool = new Pools.SynchronizedPool<>(10);

    private Instrumentation instrumentation;
    private int keyCode;

    public ResponseKeyRunnable setInstrumentation(Instrumentation instrumentation) {
        this.instrumentation = instrumentation;
        return this;
    }


    public ResponseKeyRunnable setKeyCode(int keyCode) {
        this.keyCode = keyCode;
        return this;
    }


    public static ResponseKeyRunnable obtain() {
        ResponseKeyRunnable runnable = pool.acquire();
        if (runnable == null) {
            runnable = new ResponseKeyRunnable();
        }
        return runnable;
    }


    public void recycle() {

        instrumentation = null;
        // Fields are cleared before release so a pooled instance keeps no reference to the
        // Instrumentation.
        keyCode = -1;

        pool.release(this);
    }


    @Override
    public void run() {

        if (BaseApplication.isForeground) {
            try{
                System.out.println("-----------sendKeyDownUpSync , time : " + System.currentTimeMillis());
                // Instrumentation's sync key injection cannot be called from the main thread, so
                // this runs on a pool thread; any Throwable is swallowed so recycle still runs.
                instrumentation.sendKeyDownUpSync(keyCode);
            }catch (Throwable e){}
        }

        recycle();
    }
}
