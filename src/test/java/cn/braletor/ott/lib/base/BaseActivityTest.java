/*
 * Drives BaseActivity and a small subclass through Robolectric to check how it reads launch URIs,
 * sends page logs to a TestServer, maps action names to URIs, handles back presses, swaps
 * backgrounds and reacts to EventBus events. Every launched controller is kept so tearDown can
 * destroy any still alive after AppManager finishes all activities. The test instance registers on
 * the default EventBus to collect String events in busStrings. nextOpened and lastToast read what
 * the pages started or showed, and each nextOpened call consumes one started intent.
 */
package cn.braletor.ott.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.bean.MultiScreenMsgBean;
import cn.braletor.ott.bean.UpdateHomeBgEvent;
import cn.braletor.ott.bean.UtermMessageEntity;
import cn.braletor.ott.eventBean.UtermNotifyMessageShowEvent;
import cn.braletor.ott.eventBean.MultiScreenPlayEvent;
import cn.braletor.ott.lib.AppManager;
import cn.braletor.ott.lib.SharePrefUtils;
import de.greenrobot.event.EventBus;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class BaseActivityTest {
    private TestServer server;
    /**
     * Static so the static launch helper can record controllers, and copy-on-write so it can be
     * read safely from other threads. tearDown clears it after each test.
     */
    private static final List<ActivityController<?>> launched = new CopyOnWriteArrayList<>();
    private final List<String> busStrings = new CopyOnWriteArrayList<>();

    /**
     * EventBus calls this method by its onEvent name for each String posted, such as
     * stop_homeactivity or start_homeactivity.
     */
    public void onEvent(String s) {
        busStrings.add(s);
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Reset before each test because the casting test turns it off and the field is static.
        BaseApplication.isForeground = true;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishAllActivity();
        // Drives any controller not yet destroyed through pause, stop and destroy, so no page from
        // one test stays alive into the next.
        for (ActivityController<?> c : launched) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        launched.clear();
        server.stop();
    }

    static Intent uri(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static <T extends BaseActivity> ActivityController<T> launch(Class<T> cls, String uri) {
        // setup() takes the activity through create, start and resume, so the page is already
        // resumed when the test gets it.
        ActivityController<T> c = Robolectric.buildActivity(cls, uri(uri)).setup();
        launched.add(c);
        return c;
    }

    /** The data of the next activity started from the app, or null. */
    private static String nextOpened() {
        // Robolectric removes the intent from its queue here, so successive calls walk through the
        // started activities and return null once none is left.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : String.valueOf(next.getData());
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the R.id.custom_text view of the toast's custom layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.custom_text)).getText().toString();
    }

    @Test
    public void launchUriFillsTheParametersAndANewIntentReplacesThem() {
        ActivityController<BaseActivity> c = launch(BaseActivity.class,
                "detail?epgId=1&contentId=42&action=open_normal_detail_page&actionParam_p1=a&actionParam_p2=b"
                        + "&actionParam_p3=c&actionUrl=http%3A%2F%2Fv%2F1.m3u8&sid=7&home_launch=true");
        BaseActivity a = c.get();
        assertTrue(a.home_launch);
        assertEquals("1", a.epgIdParam);
        assertEquals("42", a.contentIdParam);
        assertEquals("open_normal_detail_page", a.actionName);
        assertEquals("a" + "b" + "c", a.p1Param + a.p2Param + a.p3Param);
        assertEquals("http://v/1.m3u8", a.actionUrlParam);
        assertEquals("7", a.childid);
        assertSame(a, AppManager.getAppManager().currentActivity());

        // A new intent parses the parameters again. A field absent from it, such as sid, becomes
        // null, while home_launch keeps the true it already had.
        c.newIntent(uri("detail/livedetail?epgId=2&contentId=9&action=open_live_detail_page"));
        assertEquals("2", a.epgIdParam);
        assertEquals("9", a.contentIdParam);
        assertNull(a.childid);
        assertTrue("home_launch stays once set", a.home_launch);
    }

    private List<JSONObject> pageLogs() {
        List<JSONObject> logs = new CopyOnWriteArrayList<>();
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests("/reportPageSkipLog")) {
            // Parses a clone of each body so that repeated calls can read the same recorded
            // requests again.
            logs.add(JSON.parseObject(r.getBody().clone().readUtf8()));
        }
        return logs;
    }

    @Test
    public void resumeAndPauseSendPageLogsExceptThePairAfterAResult() {
        launch(BaseActivity.class, "home?epgId=1");
        ActivityController<PageActivity> c = launch(PageActivity.class, "detail?epgId=1");
        // Launching two pages gives two start logs. The one for PageActivity has pageState 0 and
        // names the previously resumed BaseActivity as lastPageName.
        assertTrue(TestServer.waitFor(() -> pageLogs().size() == 2));
        JSONObject start = pageLogs().stream().filter(j -> "PageActivity".equals(j.getString("pageName"))).findFirst().get();
        assertEquals("0", start.getString("pageState"));
        assertEquals("BaseActivity", start.getString("lastPageName"));

        c.pause();
        // Pausing adds a third log with pageState 1 and no lastPageName.
        assertTrue(TestServer.waitFor(() -> pageLogs().size() == 3));
        assertTrue(pageLogs().stream().anyMatch(j -> "1".equals(j.getString("pageState")) && !j.containsKey("lastPageName")));

        Intent forResult = new Intent("pick");
        c.get().startActivityForResult(forResult, 1);
        shadowOf(c.get()).receiveResult(forResult, 0, null);
        // Once a result has been received, the next resume and pause send no logs. Only the
        // following resume sends a start log, so the count moves from 3 to 4 with pageState 0.
        c.resume().pause();
        c.resume();
        assertTrue(TestServer.waitFor(() -> pageLogs().size() == 4));
        assertEquals("0", pageLogs().get(3).getString("pageState"));
    }

    @Test
    public void actionNamesOpenTheirSmallUris() {
        BaseActivity a = launch(BaseActivity.class, "home").get();
        // Each action name maps to a short relative URI, and the extra arguments are appended as
        // query parameters joined with &.
        a.startActivity("open_normal_detail_page", "epgId=1", "contentId=2");
        assertEquals("detail?epgId=1&contentId=2", nextOpened());
        a.startActivity("open_playhistory_list_page", "a=1");
        assertEquals("user/user?frag=history&a=1", nextOpened());
        a.startActivity("open_carousel_record_page");
        assertEquals("user/user?frag=carousel_record", nextOpened());
        // This action maps to topicchart/news and takes no query.
        a.startActivity("OPEN_NORMAL_NEWS_PAGE_EDUCATION");
        assertEquals("topicchart/news", nextOpened());
        a.LiveOpenDetail("3", "77", "open_live_detail_page");
        assertEquals("detail/livedetail?epgId=3&contentId=77&action=open_live_detail_page", nextOpened());
        assertFalse(a.isFinishing());
        // With isActionVideo set, LiveOpenDetail also finishes the current page after opening the
        // live detail.
        a.isActionVideo = true;
        a.LiveOpenDetail("3", "78", "open_live_detail_page");
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownUnmappedOrUnopenableActionsOnlyToast() {
        BaseActivity a = launch(BaseActivity.class, "home").get();
        // Three cases end in the same toast and open nothing: an unknown name, a known name with
        // no mapping, and a mapped URI that no activity can open.
        a.startActivity("no_such_action");
        assertNull(nextOpened());
        assertEquals("暂不支持此功能 !", lastToast());
        ShadowToast.reset();
        a.startActivity("open_normal_home_page");
        assertNull(nextOpened());
        assertEquals("暂不支持此功能 !", lastToast());
        ShadowToast.reset();
        // With checkActivities(true), Robolectric refuses an intent that no activity resolves. The
        // failed start must be caught and shown as the same toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.startActivity("open_search_list_page", "q=x");
        assertEquals("暂不支持此功能 !", lastToast());
    }

    @Test
    public void backFromAHomeLaunchGoesToTheLauncherAndFinishesAll() {
        BaseActivity first = launch(BaseActivity.class, "home").get();
        // With home_launch on the top page, back posts stop_homeactivity, starts the launcher's
        // home intent and finishes every page that AppManager holds.
        BaseActivity second = launch(BaseActivity.class, "detail?home_launch=true").get();
        second.onBackPressed();
        assertEquals("stop_homeactivity", busStrings.get(0));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(first.isFinishing() && second.isFinishing());
        assertTrue(AppManager.getAppManager().isEmpty());
    }

    @Test
    public void backFromTheOnlyPageGoesToTheLauncherAndFromAnotherPageFinishesIt() {
        BaseActivity first = launch(BaseActivity.class, "home").get();
        BaseActivity second = launch(BaseActivity.class, "detail").get();
        // Back from a page that was not home-launched, with another page below it, finishes only
        // that page, posts start_homeactivity and opens nothing.
        second.onBackPressed();
        assertEquals("start_homeactivity", busStrings.get(0));
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertNull(nextOpened());

        // Back from the last page posts no further event, opens the launcher and finishes the
        // page.
        first.onBackPressed();
        assertEquals(1, busStrings.size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(first.isFinishing());
    }

    private static Bitmap shown(BaseActivity a) {
        // The cast assumes initBackGround put a BitmapDrawable into the activity_bg view.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.activity_bg)).getDrawable()).getBitmap();
    }

    @Test
    public void storedBackgroundIsShownSwappedLiveAndReleased() {
        // The stored index 2 selects the third entry of BaseApplication.bgResources,
        // R.drawable.sea. The sampled pixel colour tells which drawable was loaded.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharePrefUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt("SETTING_IMG_BG", 2).commit();
        ActivityController<PageActivity> c = launch(PageActivity.class, "home");
        Bitmap sea = shown(c.get());
        assertEquals(0xFF0D1B4D, sea.getPixel(1, 1));

        // Posting UpdateHomeBgEvent replaces the shown bitmap at once and recycles the old one.
        // Destroying the page recycles the current one.
        EventBus.getDefault().post(new UpdateHomeBgEvent(R.drawable.lamp));
        Bitmap lamp = shown(c.get());
        assertNotSame(sea, lamp);
        assertEquals(0xFFB8621B, lamp.getPixel(1, 1));
        assertTrue("the old background is released", sea.isRecycled());

        c.pause().stop().destroy();
        assertTrue(lamp.isRecycled());
    }

    private static MultiScreenPlayEvent cast(int objtype, String objinfo) {
        MultiScreenMsgBean bean = new MultiScreenMsgBean();
        bean.setObjtype(objtype);
        bean.setObjId(42);
        bean.setObjsubId(5);
        bean.setObjinfo(objinfo);
        return new MultiScreenPlayEvent(bean);
    }

    @Test
    public void castingOpensThePageOfEachObjtypeFromTheTopPageOnly() {
        // hostEpgId becomes the epgId of every URI opened by casting.
        BaseApplication.hostEpgId = "8";
        launch(BaseActivity.class, "home");
        launch(PageActivity.class, "detail");
        // objtype 1 opens the normal detail page, with objsubId 5 as actionParam_p1 and as sid,
        // and with p2, p3 and actionUrl left empty. Both live pages receive the event, but only
        // the top one opens it.
        EventBus.getDefault().post(cast(1, null));
        assertEquals("detail?epgId=8&contentId=42&action=open_normal_detail_page&actionParam_p1=5&actionParam_p2="
                + "&actionParam_p3=&actionUrl=&sid=5", nextOpened());
        assertNull("only the top page opens it", nextOpened());
        EventBus.getDefault().post(cast(2, null));
        assertTrue(nextOpened().startsWith("detail/livedetail?epgId=8&contentId=42&action=open_live_detail_page"));
        // objtype 3 opens the player with actionParam_p1=0 and the objinfo URL form-encoded, so
        // the space becomes +. objtype 4 sets p1 to 1 instead.
        EventBus.getDefault().post(cast(3, "http://v/a b.m3u8"));
        String player = nextOpened();
        assertTrue(player, player.startsWith("detail/player?") && player.contains("actionParam_p1=0&")
                && player.contains("actionUrl=http%3A%2F%2Fv%2Fa+b.m3u8"));
        EventBus.getDefault().post(cast(4, ""));
        assertTrue(nextOpened().contains("actionParam_p1=1&"));

        MultiScreenMsgBean bean = cast(1, null).getMsgBean();
        // Neither this two-argument event with true nor an event posted while isForeground is
        // false opens a page.
        EventBus.getDefault().post(new MultiScreenPlayEvent(bean, true));
        BaseApplication.isForeground = false;
        EventBus.getDefault().post(cast(1, null));
        assertNull(nextOpened());
    }

    @Test
    public void aNotifyMessageOpensTheNotifyPageOnceFromTheResumedPage() {
        ActivityController<BaseActivity> back = launch(BaseActivity.class, "home");
        // The first page is paused and stopped so that only the resumed PageActivity should react.
        // A message with showtype 3 opens home/notify exactly once.
        back.pause().stop();
        launch(PageActivity.class, "detail");
        UtermMessageEntity message = new UtermMessageEntity();
        message.setShowtype(3);
        EventBus.getDefault().post(new UtermNotifyMessageShowEvent(message));
        assertEquals("home/notify", nextOpened());
        assertNull("the stopped page opens nothing", nextOpened());
    }

    @Test
    public void currentScreenDataDescribesThePageForThePhone() {
        BaseApplication.publicTID = "123";
        BaseActivity a = launch(BaseActivity.class, "detail?epgId=6").get();
        // The bytes hold a JSON object: tid is publicTID as a number, and msgsubtype is the page's
        // epgId.
        JSONObject json = JSON.parseObject(new String(a.getCurrentScreenApiData()));
        assertEquals(123L, json.getLongValue("tid"));
        assertEquals(6, json.getIntValue("msgsubtype"));
    }
}

/** A page of the app as other plug-ins write them: its layout holds the background view. */
class PageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView bg = new ImageView(this);
        bg.setId(R.id.activity_bg);
        setContentView(bg);
        // Runs after setContentView so that initBackGround finds the R.id.activity_bg view, which
        // shown() later reads.
        initBackGround();
    }
}
