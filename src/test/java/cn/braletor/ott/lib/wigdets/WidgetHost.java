/*
 * Wraps a Robolectric activity built with setup(), so it is already created, started and resumed,
 * and gives the widget tests one way to show content, advance time and press keys. Content goes in
 * through show or showVisible, both of which give the window focus and run 500 ms of frames; after
 * that, key and idle can be called in any order. idle both draws the decor view and advances the
 * main looper, so work driven from draw and work posted to the looper move forward together.
 */
package cn.braletor.ott.lib.wigdets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A resumed, focused activity that shows a widget, takes remote keys and draws frames. */
class WidgetHost {
    /**
     * Exposed so tests can create widgets with this activity as their context.
     */
    final Activity activity;
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

    WidgetHost() {
        activity = controller.get();
    }

    /** Shows content in the focused window. */
    void show(View content) {
        activity.setContentView(content);
        controller.windowFocusChanged(true);
        idle(500);
    }

    /**
     * Marks the window visible, as the device does for the resumed page; TextView runs a marquee
     * only then. (Robolectric then draws the window itself, and a fading scroll bar can keep it
     * drawing without end, so only the marquee tests use it.)
     */
    void showVisible(View content) {
        activity.setContentView(content);
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        controller.windowFocusChanged(true);
        idle(500);
    }

    /** Runs ms of 16 ms frames: posts, and the draws that drive computeScroll. */
    void idle(int ms) {
        // One canvas per call, the size of a 1920x1080 screen, is reused for every frame of that
        // call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        // Rounds up to whole frames: idle(500) runs 32 frames (512 ms), idle(16) runs one and
        // idle(0) runs none.
        for (int t = 0; t < ms; t += 16) {
            // Drawing comes first, so work posted during a draw step runs in the looper time that
            // follows it.
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Presses and releases a key the way the window delivers it, with focus moves, then idles ms. */
    void key(int keyCode, int ms) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Both events go through the view root, which also moves focus for D-pad keys that no view
        // consumes.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(ms);
    }

    /** Whether TextView's own marquee is running; the widgets start and stop it without focus. */
    static boolean marqueeRunning(AlwaysMarqueeTextView text) {
        Object marquee = ReflectionHelpers.getField(text, "mMarquee");
        // No marquee object means none was ever started; otherwise its private isStopped method
        // decides.
        return marquee != null && !(Boolean) ReflectionHelpers.callInstanceMethod(marquee, "isStopped");
    }
}
