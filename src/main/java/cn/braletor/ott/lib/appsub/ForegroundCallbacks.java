/*
 * Turns activity resume and pause events into app foreground and background notifications for
 * listeners. A pause starts a delayed check on the main thread; a resume within CHECK_DELAY
 * cancels it, so switching between activities produces no events.
 */
package cn.braletor.ott.lib.appsub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听应用前后台切换：有界面 resume 时为前台；最后一个界面 pause 后 CHECK_DELAY 毫秒内没有界面
 * resume，则进入后台。未 init 时 get() 也返回实例，只是收不到界面回调。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    /**
     * Copy-on-write, so listeners can be added while callbacks are iterating.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so the check runs on the UI thread whatever thread created the
     * instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false, so the very first resume reports foreground.
     */
    private boolean foreground = false;
    private boolean paused = true;
    private Runnable check;

    public static ForegroundCallbacks init(Application application) {
        ForegroundCallbacks callbacks = get();
        application.registerActivityLifecycleCallbacks(callbacks);
        return callbacks;
    }

    public static synchronized ForegroundCallbacks get() {
        if (instance == null) {
            instance = new ForegroundCallbacks();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Only a change is reported; resuming while already foreground notifies nobody.
        if (!foreground) {
            foreground = true;
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Example: A pauses at 0 ms and B resumes at 200 ms, removing the check, so nothing fires;
        // with no resume the check runs at 500 ms and reports background.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // foreground is tested so that background is reported once per foreground period.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener l : listeners) {
                        l.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
