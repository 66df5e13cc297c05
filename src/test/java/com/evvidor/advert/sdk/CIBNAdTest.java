/*
 * Tests the CIBNAd advert SDK against a StubServer. setUp starts the server, points RequestUrl and
 * BaseUrl.utermUrl at it, and clears the SDK's init flag, its IP and any ad still running on the
 * singleton, so no state carries over between tests. The ads and video listeners append short
 * strings to the shared calls list, which tests read while callbacks may still be adding to it;
 * awaitCalls polls until enough entries exist. The pre-roll and pause tests put a player
 * RelativeLayout on a fresh activity and drive the main looper, so countdowns and clip switches
 * run in simulated seconds while server replies arrive in real time.
 */
package com.evvidor.advert.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

import cn.braletor.ott.TestServer;
import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.bean.AdspaceBean;
import cn.braletor.ott.bean.SplashPicItem;
import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.repository.DataRepository;
import com.evvidor.advert.sdk.Listener.OnSplashAdvertListenner;
import com.evvidor.advert.sdk.Listener.OnVideoAdvertListenner;
import com.evvidor.advert.sdk.config.RequestUrl;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CIBNAdTest {
    private StubServer server;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** Records what the SDK reports to its caller. */
    private final OnSplashAdvertListenner ads = new OnSplashAdvertListenner() {
        @Override
        public void onAdSuccess(List<AdInfoBean> list) {
            List<String> ids = new ArrayList<>();
            // A null list is logged as an empty id list instead of failing.
            for (AdInfoBean a : list == null ? new ArrayList<AdInfoBean>() : list) {
                ids.add(a.getAdId());
            }
            calls.add("ads " + ids);
        }

        @Override
        public void onAdFailed(int code) {
            calls.add("failed " + code);
        }
    };

    private final OnVideoAdvertListenner video = new OnVideoAdvertListenner() {
        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSource(String url) {
            // Logs only what follows fid= in the source url, so the assertions see the clip id.
            calls.add("source " + url.substring(url.indexOf("fid=") + 4));
        }

        @Override
        public void onCompletion() {
            calls.add("completion");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/data"));
        RequestUrl.setServer(server.url());
        BaseUrl.utermUrl = server.url();
        // Resets static SDK state left by earlier tests; cancel also stops anything the singleton
        // is still running.
        Config.isInited = false;
        Config.ip = null;
        CIBNAd.getInstance(RuntimeEnvironment.getApplication()).cancel();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void init() {
        // init starts the IP and area lookup in the background; tests that need Config.ip either
        // wait for it or set it themselves.
        CIBNAd.init("1009", "logo-1", "20080", "100", "tid-1", "hid-1");
    }

    private void awaitCalls(int n) {
        // The current calls list is the failure message, so a timeout shows which callbacks did
        // arrive.
        assertTrue(calls.toString(), TestServer.waitFor(() -> calls.size() >= n));
    }

    private static AdspaceBean space(String id, int type) {
        AdspaceBean s = new AdspaceBean();
        s.setAdSpaceId(id);
        s.setAdSpaceType(type);
        return s;
    }

    @Test
    public void initFillsTheSettingsAndTheAreaOfTheIp() {
        init();
        // Waits because the lookup fills cityid and ip asynchronously.
        assertTrue(TestServer.waitFor(() -> Config.cityid != null && Config.ip != null));
        assertEquals("100", Config.projid);
        assertEquals("tid-1", Config.tid);
        assertEquals("127.0.0.1", Config.ip);
        assertEquals("11", Config.provid);
        assertEquals("1101", Config.cityid);
    }

    @Test
    public void splashAdsAreTheSplashSpacesAdsFilteredAndOrdered() {
        init();
        List<AdInfoBean> list = TestServer.await(DataRepository.getInstance().getAdvertInfo());
        assertNotNull(list);
        List<String> ids = new ArrayList<>();
        for (AdInfoBean a : list) {
            ids.add(a.getAdId());
        }
        // space 101 sorts by seq (play type 2) and drops its video; 102 follows; other apps' spaces stay out
        assertEquals(Arrays.asList("a-101-1", "a-101-2", "a-102-1"), ids);
        assertEquals("e-101", list.get(1).getExpCodes().get("exp"));
    }

    @Test
    public void requestsFailBeforeInitAndOnHttpErrors() {
        // Before init, the failure with code 300 is reported at once, without any waiting.
        CIBNAd.getInstance(RuntimeEnvironment.getApplication()).requestSplashAd(ads);
        assertEquals("failed 300", calls.get(0));
        init();
        // Stopping the server makes the next request fail to connect, which is reported as 3010.
        server.stop();
        CIBNAd.getInstance(RuntimeEnvironment.getApplication()).requestSplashAd(ads);
        awaitCalls(2);
        assertEquals("failed 3010", calls.get(1));
    }

    @Test
    public void requestsFailWhenALookupAnswersBadlyOrNotAtAll() {
        // The IP lookup is first pointed at a path that gives no usable area answer.
        RequestUrl.AD_IPINFO = server.url() + "/ad/none";
        init();
        CIBNAd ad = CIBNAd.getInstance(RuntimeEnvironment.getApplication());
        ad.requestSplashAd(ads);
        awaitCalls(1);
        // a body that is not JSON: from the area lookup, the ad spaces, then the ads
        String png = server.url() + "/play?fid=qq-code-01";
        RequestUrl.AD_IPINFO = png;
        ad.requestSplashAd(ads);
        awaitCalls(2);
        // setServer resets the addresses before the next step is redirected, so each round breaks
        // one lookup.
        RequestUrl.setServer(server.url());
        RequestUrl.GET_ADSPACE_LIST = png;
        ad.requestSplashAd(ads);
        awaitCalls(3);
        RequestUrl.setServer(server.url());
        RequestUrl.GET_ADINFO_LIST = png;
        ad.requestSplashAd(ads);
        awaitCalls(4);
        // getAdInfo reads the ad list directly, which still answers with the image, so it fails
        // the same way.
        ad.getAdInfo("301", ads);
        awaitCalls(5);
        // All five failures share code 3010, whichever step got the bad reply.
        assertEquals(Arrays.asList("failed 3010", "failed 3010", "failed 3010", "failed 3010", "failed 3010"), calls);
    }

    @Test
    public void adsOfGivenSpacesComeUnfiltered() {
        init();
        Config.ip = "127.0.0.1";
        // Comma-separated space ids: the result keeps both spaces' ads in order, with none of the
        // splash filtering.
        CIBNAd.getInstance(RuntimeEnvironment.getApplication()).getAdInfo("301,401", ads);
        awaitCalls(1);
        assertEquals("ads [a-301-1, a-301-2, a-401-1]", calls.get(0));
    }

    @Test
    public void splashShowIsReportedWithLogsBatchAndMonitoringPings() {
        init();
        assertTrue(TestServer.waitFor(() -> Config.ip != null));
        SplashPicItem item = new SplashPicItem();
        item.setAdId("a-101-2");
        item.setAdSpaceId("101");
        item.setFid("ad-splash-2");
        item.setDuration(3);
        // The __IP__, __TIME__ and other markers must be replaced before a ping is sent; the
        // checks below look for any leftover __.
        item.setMiaoZhenUrl(server.url() + "/monitor/miaozhen?ip=__IP__&t=__TIME__");
        item.setAdMasterUrl(server.url() + "/monitor/admaster?ip=__IP__&os=__OS__&term=__TERM__");
        CIBNAd ad = CIBNAd.getInstance(RuntimeEnvironment.getApplication());
        // Together, these three calls must produce two ad_log posts, one ad_report and two monitor
        // pings.
        ad.splashImageStart(item);
        ad.splashImageEnd(item);
        ad.splashImageFinish();

        assertTrue(TestServer.waitFor(() -> server.logs("ad_log").size() == 2 && server.logs("ad_report").size() == 1
                && server.logs("monitor").size() == 2));
        List<String> events = new ArrayList<>();
        for (Object log : server.logs("ad_log")) {
            events.add((String) ((Map<?, ?>) log).get("dispevent"));
            assertEquals("a-101-2", ((Map<?, ?>) log).get("adid"));
        }
        // containsAll is used because the two log posts may arrive in either order.
        assertTrue(events.containsAll(Arrays.asList("start", "end")));
        for (Object ping : server.logs("monitor")) {
            Map<?, ?> query = (Map<?, ?>) ((Map<?, ?>) ping).get("query");
            assertEquals("127.0.0.1", query.get("ip"));
            assertTrue(query.toString(), !query.toString().contains("__"));
        }
    }

    /**
     * Builds a fresh resumed activity for the player and calls CIBNAd.getInstance with it; the
     * tests reach the same context later through player.getContext().
     */
    private RelativeLayout playerView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout player = new RelativeLayout(activity);
        activity.setContentView(player);
        CIBNAd.getInstance(activity);
        return player;
    }

    /**
     * Joins the two texts of the CountDownView added to the player; returns null when no badge is
     * shown.
     */
    private static String badge(RelativeLayout player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof CountDownView) {
                CountDownView c = (CountDownView) player.getChildAt(i);
                return ((TextView) c.getChildAt(0)).getText() + "" + ((TextView) c.getChildAt(1)).getText();
            }
        }
        return null;
    }

    @Test
    public void preRollPlaysEachClipUnderTheCountdownBadgeThenCompletes() {
        init();
        Config.ip = "127.0.0.1";
        RelativeLayout player = playerView();
        CIBNAd ad = CIBNAd.getInstance(player.getContext());
        // Space 301, type 3, supplies the two pre-roll clips; 401, type 4, is the kind used as the
        // pause space in the pause test.
        ad.requestFrontAd("p", "a", "d", player, Arrays.asList(space("301", 3), space("401", 4)), video);
        awaitCalls(2);
        assertEquals(Arrays.asList("start", "source ad-front-1"), calls);
        // onPrepared starts the countdown, and idle runs its first tick.
        ad.onPrepared();
        shadowOf(Looper.getMainLooper()).idle();
        // 8 s of clips: the badge counts whole seconds, rounded up
        assertTrue(badge(player), badge(player).matches("广告 0[89]"));

        // The first clip lasts 5 s and the second 3 s (see the pause test), so the switch has
        // happened by 6 s and completion by 9 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("source ad-front-2", calls.get(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("completion", calls.get(3));
        assertNull(badge(player));
        // ad_log posts travel over the network in real time, so they are awaited rather than
        // counted at once.
        assertTrue(TestServer.waitFor(() -> server.logs("ad_log").size() == 4));
    }

    @Test
    public void pauseAndResumeDuringPreRollKeepItsSwitchAndCompletion() {
        init();
        Config.ip = "127.0.0.1";
        RelativeLayout player = playerView();
        CIBNAd ad = CIBNAd.getInstance(player.getContext());
        ad.requestFrontAd("p", "a", "d", player, Arrays.asList(space("301", 3), space("401", 4)), video);
        awaitCalls(2);
        ad.onPrepared();
        // Pauses 2 s into the 5 s first clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.pause();
        ad.onVideoPause();
        // Pausing shows the pause image, id 1000, which is fetched from the server, so the test
        // waits for it.
        assertTrue(TestServer.waitFor(() -> player.findViewById(1000) != null));
        // Ten seconds spent paused must neither advance the countdown nor switch clips.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ad.onVideoReStart();
        ad.resume();
        assertEquals(View.GONE, player.findViewById(1000).getVisibility());
        // 3 s of the first clip were left: its switch comes then, the end 3 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("start", "source ad-front-1", "source ad-front-2"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("completion", calls.get(3));
        assertNull(badge(player));
    }

    @Test
    public void preRollWithoutAdsCompletesAtOnceAndCancelStaysSilent() {
        init();
        Config.ip = "127.0.0.1";
        RelativeLayout player = playerView();
        CIBNAd ad = CIBNAd.getInstance(player.getContext());
        // With only a pause space and no pre-roll space, completion is reported synchronously and
        // start is never called.
        ad.requestFrontAd("p", "a", "d", player, Arrays.asList(space("401", 4)), video);
        assertEquals(Arrays.asList("completion"), calls);
        // Space 399 gets a request, but no clips come back, so start and completion arrive
        // asynchronously.
        ad.requestFrontAd("p", "a", "d", player, Arrays.asList(space("399", 3)), video);
        awaitCalls(3);
        assertEquals(Arrays.asList("completion", "start", "completion"), calls);

        ad.requestFrontAd("p", "a", "d", player, Arrays.asList(space("301", 3)), video);
        awaitCalls(5);
        ad.onPrepared();
        // cancel right after onPrepared: 10 s later there is no switch, no completion and no
        // badge.
        ad.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(5, calls.size());
        assertNull(badge(player));
    }

    @Test
    public void pauseShowsThePauseImageOverThePlayerAndRestartHidesIt() {
        init();
        Config.ip = "127.0.0.1";
        RelativeLayout player = playerView();
        CIBNAd ad = CIBNAd.getInstance(player.getContext());
        AdspaceBean pause = space("401", 4);
        pause.setAdSpaceW(400);
        // A 400x300 design size; the image width is scaled by ScreenScale.
        pause.setAdSpaceH(300);
        ad.requestFrontAd("p", "a", "d", player, Arrays.asList(pause), video);
        ad.onVideoPause();
        assertTrue(TestServer.waitFor(() -> player.findViewById(1000) != null));
        View image = player.findViewById(1000);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(Math.round(400 * BaseApplication.ScreenScale), image.getLayoutParams().width);

        // Restarting hides the image and reports its showing, with two ad_log posts and one
        // ad_report.
        ad.onVideoReStart();
        assertEquals(View.GONE, image.getVisibility());
        assertTrue(TestServer.waitFor(() -> server.logs("ad_log").size() == 2 && server.logs("ad_report").size() == 1));
        // A second pause shows the same view again at once, with no wait for a download.
        ad.onVideoPause();
        assertEquals(View.VISIBLE, image.getVisibility());
    }
}
