/*
 * Tests UtermNotifyMessageDispatcher.handle, which takes a JSON notify message and either opens
 * the notify page or turns it away, reporting a numeric result per message id. Both the app's
 * uterm URL and the ad SDK server point at a StubServer serving stubs/data, so results show up as
 * "uterm_result" log entries read by find and result. Pages opened through open are tracked and
 * destroyed in tearDown after AppManager finishes all activities. Results seen are 0 with no page,
 * 1 when shown and 2 when something is already showing; UtermMessageFlagEvent values go into
 * flags.
 */
package cn.braletor.ott.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.eventBean.UtermMessageFlagEvent;
import cn.braletor.ott.lib.AppManager;
import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.base.BaseActivity;
import com.evvidor.advert.sdk.CIBNAd;
import com.evvidor.advert.sdk.Config;
import com.evvidor.advert.sdk.config.RequestUrl;
import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UtermNotifyMessageDispatcherTest {
    private StubServer server;
    /**
     * Every controller built by open, kept so tearDown can run each one to destroy.
     */
    private final List<ActivityController<?>> pages = new CopyOnWriteArrayList<>();
    private final List<Boolean> flags = new CopyOnWriteArrayList<>();

    public void onEvent(UtermMessageFlagEvent e) {
        flags.add(e.isFlag());
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/data"));
        BaseUrl.utermUrl = server.url();
        RequestUrl.setServer(server.url());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishAllActivity();
        for (ActivityController<?> c : pages) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    private void open(Class<? extends BaseActivity> page) {
        pages.add(Robolectric.buildActivity(page).setup());
    }

    /**
     * block is embedded as a JSON string value, so quotes inside it must already be escaped, as
     * the ad test does with \\\".
     */
    private static String message(String id, int showtype, int cateid, String block) {
        return "{\"id\":\"" + id + "\",\"showtype\":" + showtype + ",\"cateid\":" + cateid + ",\"block\":\"" + block + "\"}";
    }

    /** The result reported for a message, waiting for it; null when none came. */
    private Integer result(String id) {
        // The return value of waitFor is ignored; the second find decides, giving null when the
        // wait ran out.
        TestServer.waitFor(() -> find(id) != null);
        return find(id);
    }

    /**
     * Scans all logged uterm_result entries, each a map, and returns the int result of the first
     * whose id matches.
     */
    private Integer find(String id) {
        for (Object r : server.logs("uterm_result")) {
            if (id.equals(((Map<?, ?>) r).get("id"))) {
                return ((Number) ((Map<?, ?>) r).get("result")).intValue();
            }
        }
        return null;
    }

    private static String opened() {
        // getNextStartedActivity removes the intent it returns from the queue; the helper yields
        // null when no start is queued.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : String.valueOf(next.getData());
    }

    @Test
    public void withNoPageTheMessageIsTurnedAwayWithZero() {
        // With no activity open the message is refused with 0 and exactly one flag event is
        // posted.
        UtermNotifyMessageDispatcher.handle(message("m0", 3, 1, "{}"));
        assertEquals(Integer.valueOf(0), result("m0"));
        assertEquals(1, flags.size());
    }

    @Test
    public void aShowableMessageOpensTheNotifyPageFromTheFrontPage() {
        open(BaseActivity.class);
        UtermNotifyMessageDispatcher.handle(message("m1", 3, 1, "{}"));
        assertEquals(Integer.valueOf(1), result("m1"));
        assertTrue(TestServer.waitFor(() -> "home/notify".equals(opened())));

        // showtype 1 is neither shown nor reported; an invalid message is dropped
        UtermNotifyMessageDispatcher.handle(message("m2", 1, 1, "{}"));
        UtermNotifyMessageDispatcher.handle("{\"showtype\":3}");
        // m3 reporting 1 shows that handling went on after the two dropped messages; m2 is checked
        // only once m3's result has arrived.
        UtermNotifyMessageDispatcher.handle(message("m3", 3, 1, "{}"));
        assertEquals(Integer.valueOf(1), result("m3"));
        assertEquals(null, find("m2"));
    }

    @Test
    public void somethingAlreadyShowingTurnsTheMessageAwayWithTwo() {
        // Each page opened becomes the front page: one reporting a marquee, then the notify page
        // class, then the player class, and each yields 2.
        open(MarqueePage.class);
        UtermNotifyMessageDispatcher.handle(message("marquee", 2, 1, "{}"));
        assertEquals(Integer.valueOf(2), result("marquee"));
        open(UtermNotifyMessageActivity.class);
        UtermNotifyMessageDispatcher.handle(message("uterm", 3, 1, "{}"));
        assertEquals(Integer.valueOf(2), result("uterm"));
        open(PlayerActivity.class);
        UtermNotifyMessageDispatcher.handle(message("player", 2, 1, "{}"));
        assertEquals(Integer.valueOf(2), result("player"));
    }

    @Test
    public void anAdMessageFetchesItsAdBeforeItIsShown() {
        // The ad SDK resolves its IP asynchronously, so the test waits for Config.ip before
        // sending the ad message.
        CIBNAd.init("1009", "logo-1", "20080", "100", "tid-1", "hid-1");
        assertTrue(TestServer.waitFor(() -> Config.ip != null));
        open(BaseActivity.class);
        // cateid 4 marks the ad message; its block carries the content id the ad is fetched for,
        // and the page still opens with result 1 but posts no flag.
        UtermNotifyMessageDispatcher.handle(message("ad1", 3, 4, "{\\\"data\\\":{\\\"indexContents\\\":[{\\\"contentId\\\":\\\"401\\\"}]}}"));
        assertEquals(Integer.valueOf(1), result("ad1"));
        assertTrue(TestServer.waitFor(() -> "home/notify".equals(opened())));
        assertTrue("ad messages raise no flag", flags.isEmpty());
    }
}

/**
 * Reports a marquee as showing, so the dispatcher sees this front page as busy.
 */
class MarqueePage extends BaseActivity {
    @Override
    public boolean isMarqueeShowing() {
        return true;
    }
}

/**
 * Empty BaseActivity subclasses; opening one makes it the front page the busy check runs against.
 */
class UtermNotifyMessageActivity extends BaseActivity {
}

class PlayerActivity extends BaseActivity {
}
