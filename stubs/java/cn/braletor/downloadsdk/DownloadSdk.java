/*
 * Stand-in for the maker's download SDK (cn.braletor.downloadsdk), which cannot be had: only the
 * members the project calls.
 */
package cn.braletor.downloadsdk;

import android.app.Application;
import android.util.Log;

public final class DownloadSdk {
    private static DownloadSdk instance;
    private final Application application;

    private DownloadSdk(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new DownloadSdk(application);
    }

    /** The SDK set up by init, or null before it. */
    public static DownloadSdk getInstance() {
        return instance;
    }

    /** Turns on the SDK's logging under the given tag. */
    public void debug(String tag) {
        Log.d(tag, "DownloadSdk debug on for " + application.getPackageName());
    }
}
