/*
 * Exercises UserHelper login, logout and VIP checking against a local TestServer, observing the
 * static BaseApplication fields and EventBus events. setUp starts a fresh server, logs out so each
 * test begins logged out, and registers the test, so UserStateEvent and VipStateEvent are recorded
 * as "login=…" and "vip=…" strings in delivery order. Network work is asynchronous, so assertions
 * on events and recorded requests poll with TestServer.waitFor. tearDown unregisters before
 * stopping the server.
 */
package cn.braletor.ott.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.eventBean.VipStateEvent;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.livebean.UserStateEvent;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {
    private TestServer server;
    /**
     * A thread-safe list, because events may be posted from the threads that finish the network
     * calls.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    public void onEvent(UserStateEvent e) {
        events.add("login=" + e.isLogin());
    }

    public void onEvent(VipStateEvent e) {
        events.add("vip=" + e.isVip());
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        BaseApplication.logoutUser();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void loginSavesUserAndChecksVipThenLogoutClearsIt() {
        ActivityController<BaseActivity> page = Robolectric.buildActivity(BaseActivity.class).setup();
        // The fields are filled synchronously from sessid, uid and nickname, so they are asserted
        // without waiting.
        UserHelper.handleLoginMsg("{\"sessid\":\"s1\",\"uid\":5,\"nickname\":\"小明\"}");
        assertTrue(BaseApplication.isLogin);
        assertEquals("小明", BaseApplication.userName);
        assertEquals(5L, BaseApplication.userId);
        // Login starts a VIP check; the server's default reply yields vip=false, the login event
        // comes first, and the payment list is requested from start 0.
        assertTrue(TestServer.waitFor(() -> events.contains("vip=false")));
        assertEquals("login=true", events.get(0));
        assertEquals("0", server.requests("/getPaymentList").get(0).getRequestUrl().queryParameter("start"));

        // a second login message while logged in is ignored
        UserHelper.handleLoginMsg("{\"sessid\":\"s2\",\"uid\":6}");
        // uid stays 5, which shows that the second message changed nothing.
        assertEquals(5L, BaseApplication.userId);

        assertTrue(TestServer.waitFor(() -> server.requests("/reportEventLog").stream()
                .anyMatch(r -> "event_login_success".equals(r.getRequestUrl().queryParameter("event")))));
        assertEquals("您已成功登录CIBN高清影视", toast());

        // Logout clears isLogin at once, posts login=false, calls userLogout once and toasts the
        // stored nickname followed by the given text.
        UserHelper.handleLogoutMsg("已退出");
        assertFalse(BaseApplication.isLogin);
        assertTrue(TestServer.waitFor(() -> events.contains("login=false")));
        assertEquals(1, server.requests("/userLogout").size());
        assertEquals("小明 已退出", toast());
        page.pause().stop().destroy();
    }

    /**
     * Drains the main looper so the posted toast is shown, then reads its custom_text view.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_text)).getText().toString();
    }

    @Test
    public void vipComesFromTheProductsNotYetExpired() {
        // One product has a past expTime and the other a far-future one, so only the second may
        // count.
        server.reply("/getPaymentList", 200, "{\"dataList\":["
                + "{\"productId\":\"7\",\"productName\":\"教育会员\",\"expTime\":\"2001-01-01 00:00:00\"},"
                + "{\"productId\":\"9\",\"productName\":\"少儿会员\",\"expTime\":\"2099-01-01 00:00:00\"}]}");
        // The live product makes isVip true and fills eduvip, the other VIP name stays empty, and
        // one event_vip_status report lists only the live product.
        UserHelper.checkVipStatus();
        assertTrue(TestServer.waitFor(() -> events.contains("vip=true")));
        assertTrue(BaseApplication.isVip);
        assertEquals("少儿会员", BaseApplication.eduvip);
        assertEquals("", BaseApplication.cibnvip);
        assertTrue(TestServer.waitFor(() -> server.requests("/reportEventLog").size() == 1));
        String report = server.requests("/reportEventLog").get(0).getBody().readUtf8();
        assertEquals("event_vip_status", server.requests("/reportEventLog").get(0).getRequestUrl().queryParameter("event"));
        assertTrue(report, report.contains("\"vip\":true") && report.contains("少儿会员") && !report.contains("教育会员"));
    }

    @Test
    public void paymentServerErrorMeansNoVipAndNoReport() {
        // isVip is preset to true so the 503 reply must actively reset it; no report is sent on
        // that path.
        BaseApplication.isVip = true;
        server.reply("/getPaymentList", 503, "");
        UserHelper.checkVipStatus();
        assertTrue(TestServer.waitFor(() -> events.contains("vip=false")));
        assertFalse(BaseApplication.isVip);
        assertEquals(0, server.requests("/reportEventLog").size());
    }
}
