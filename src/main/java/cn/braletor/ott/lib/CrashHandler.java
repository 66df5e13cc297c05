/*
 * Process-wide uncaught-exception hook: logs the thread name and stack trace, then forwards to the
 * handler that was installed before it.
 */
package cn.braletor.ott.lib;

import android.content.Context;

import cn.braletor.ott.lib.utils.Lg;

/**
 * 未捕获异常处理：记录日志后交给系统原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The previous handler must be read before replacing it; reading it after the set call
        // would return this handler itself, and forwarding would recurse.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Lg.e(TAG, "uncaught exception in " + thread.getName() + " : " + android.util.Log.getStackTraceString(ex));
        // With no earlier handler, the exception is only logged and this code does not end the
        // process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
