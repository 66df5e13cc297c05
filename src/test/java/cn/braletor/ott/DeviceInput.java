/*
 * Routes injected input events onto the main thread and blocks the caller until the main thread
 * has delivered them.
 */
package cn.braletor.ott;

import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * The test host's input system: Robolectric accepts events injected through the InputManager
 * (as Instrumentation.sendKeySync does) without delivering them; here they reach the focused
 * window on the main thread, as on a device. Use with @Config(shadows = DeviceInput.class); the
 * test thread must keep the main looper running while it waits.
 */
@Implements(className = "android.hardware.input.InputManagerGlobal", isInAndroidSdk = false)
public class DeviceInput extends ShadowInputManagerGlobal {
    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) throws Exception {
        // The delivery runs inside a FutureTask posted to the main looper, and get() blocks until
        // the looper runs it. An exception there comes back as an ExecutionException, and the mode
        // argument is ignored.
        FutureTask<Boolean> task = new FutureTask<>(() -> ShadowUiAutomation.injectInputEvent(event));
        new Handler(Looper.getMainLooper()).post(task);
        return task.get();
    }
}
