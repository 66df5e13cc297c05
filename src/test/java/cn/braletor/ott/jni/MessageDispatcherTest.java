/*
 * Checks how MessageDispatcher.dispatchMultiScreenMessage turns a JSON multi-screen message into
 * EventBus events, toasts and injected key presses, depending on msgsubtype and on the static
 * BaseApplication.isForeground flag. setUp registers the test on the default EventBus, so its
 * onEvent methods collect posted bind and play events into events, and tearDown unregisters it so
 * later tests receive nothing. Toasts are read through toastText, which first drains the main
 * looper where the toast is posted. The subtypes used are 1 for bind, 4 for play and 3 for a key,
 * while 2 produces nothing.
 */
package cn.braletor.ott.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.braletor.ott.DeviceInput;
import cn.braletor.ott.TestServer;
import cn.braletor.ott.eventBean.MultiScreenBindEvent;
import cn.braletor.ott.eventBean.MultiScreenPlayEvent;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {
    /**
     * A thread-safe list, so events posted off the test thread can be appended while the test
     * reads it; entries keep arrival order and tests index them by position.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * EventBus picks a public onEvent method by its parameter type, so each event class gets its
     * own method.
     */
    public void onEvent(MultiScreenBindEvent e) {
        events.add(e);
    }

    public void onEvent(MultiScreenPlayEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        // The flag is static and a test may leave it false, so it is reset to true before every
        // test because the dispatcher branches on it.
        BaseApplication.isForeground = true;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null when no toast was raised since the last reset; otherwise it reads the
     * custom_text view of the latest toast's custom layout.
     */
    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_text)).getText().toString();
    }

    /**
     * extra is pasted verbatim before the closing brace, so it must begin with a comma: msg(4,
     * ",\"objid\":42") ends in "...\"termname\":\"手机\",\"objid\":42}".
     */
    private static String msg(int subtype, String extra) {
        return "{\"msgsubtype\":" + subtype + ",\"nickname\":\"小王\",\"termname\":\"手机\"" + extra + "}";
    }

    @Test
    public void bindIsAnnouncedOnlyInTheForeground() {
        MessageDispatcher.dispatchMultiScreenMessage(msg(1, ""));
        assertTrue(((MultiScreenBindEvent) events.get(0)).isBind());
        assertEquals("小王 的手机终端已与本设备绑定成功", toastText());

        // Toasts are reset so that a null from toastText proves the background dispatch raised
        // none, and a size of 1 proves it posted no second event.
        ShadowToast.reset();
        BaseApplication.isForeground = false;
        MessageDispatcher.dispatchMultiScreenMessage(msg(1, ""));
        assertEquals(1, events.size());
        assertNull(toastText());
    }

    @Test
    public void playIsAnnouncedAtOnceInTheForegroundAndLaterForTheServiceInTheBackground() {
        // In the foreground a play event carries useService false and the objid parsed from the
        // message, and the toast shows immediately.
        MessageDispatcher.dispatchMultiScreenMessage(msg(4, ",\"objtype\":1,\"objid\":42"));
        MultiScreenPlayEvent front = (MultiScreenPlayEvent) events.get(0);
        assertFalse(front.isUseService());
        assertEquals(42, front.getMsgBean().getObjId());
        assertEquals("小王 开始在本设备投屏播放", toastText());

        ShadowToast.reset();
        BaseApplication.isForeground = false;
        // In the background the event asks for the service, and the toast stays pending until a
        // second of main-looper time has passed.
        MessageDispatcher.dispatchMultiScreenMessage(msg(4, ""));
        assertTrue(((MultiScreenPlayEvent) events.get(1)).isUseService());
        assertNull(toastText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("小王 开始在本设备投屏播放", toastText());
    }

    @Test
    public void emptyOrBrokenMessagesAreOnlyLogged() {
        // An empty string, malformed JSON and subtype 2 must each be swallowed without an event or
        // a toast.
        MessageDispatcher.dispatchMultiScreenMessage("");
        MessageDispatcher.dispatchMultiScreenMessage("{broken");
        MessageDispatcher.dispatchMultiScreenMessage(msg(2, ""));
        assertTrue(events.isEmpty());
        assertNull(toastText());
    }

    @Test
    @Config(shadows = DeviceInput.class)
    public void phoneKeyReachesTheFocusedView() {
        // The DeviceInput shadow from @Config is in place, and a real focused view receives the
        // injected key.
        ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup();
        List<Integer> keys = new CopyOnWriteArrayList<>();
        View view = new View(c.get());
        view.setFocusable(true);
        // The listener consumes every event but records only ACTION_DOWN, so one injected press
        // adds exactly one key code.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(keyCode);
            }
            return true;
        });
        c.get().setContentView(view);
        view.requestFocus();

        // Subtype 3 with objid 4 arrives as DPAD_RIGHT; delivery is asynchronous, so the test
        // polls with waitFor.
        MessageDispatcher.dispatchMultiScreenMessage(msg(3, ",\"objid\":4"));
        assertTrue(TestServer.waitFor(() -> !keys.isEmpty()));
        assertEquals(KeyEvent.KEYCODE_DPAD_RIGHT, (int) keys.get(0));
        c.pause().stop().destroy();
    }
}
