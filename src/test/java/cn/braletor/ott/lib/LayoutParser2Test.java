/*
 * Drives LayoutParser2, which builds detail-page views into a RelativeLayout from a JSON layout
 * and a JSON data object and fetches an ad for its ad slot. setUp points the ad SDK at a
 * TestServer, fakes its IP lookup, waits for Config.ip, and builds an activity whose content is
 * mother holding only the hidden "more" view, so generated views start at child index 1.
 * DetailEventBean types are collected: 9 once parsing is done and 10 when initAdDate fills in the
 * ad. LayoutParser2 is a singleton, so tearDown calls onDestroy to give the next test a fresh one.
 */
package cn.braletor.ott.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evvidor.advert.sdk.CIBNAd;
import com.evvidor.advert.sdk.Config;
import com.evvidor.advert.sdk.config.RequestUrl;
import com.facebook.rebound.SpringSystem;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.wigdets.AutoTextViewS;
import cn.braletor.ott.lib.wigdets.DetailADview;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutParser2Test {
    /**
     * Three rows, each placed below the view whose id is its topId: a type 1 title for director
     * with a prefix and " 等" foot, a type 4 description limited to 2 lines, and a type 3 ad slot
     * for adId 55.
     */
    private static final String LAYOUT = "{\"layout\":["
            + "{\"data\":[{\"id\":1,\"type\":1,\"width\":500,\"height\":40,\"textSize\":24,\"colorCode\":\"#FFFFFF\","
            + "\"showTitle\":true,\"title\":\"导演：\",\"titleValueName\":\"director\",\"showFoot\":true,\"foot\":\" 等\"}]},"
            + "{\"data\":[{\"id\":2,\"type\":4,\"topId\":1,\"width\":300,\"textSize\":24,\"colorCode\":\"#CCCCCC\","
            + "\"newmaxLine\":2,\"titleValueName\":\"desc\"}]},"
            + "{\"data\":[{\"id\":3,\"type\":3,\"topId\":2,\"width\":200,\"height\":100,\"title\":\"detail_rt_ad\",\"adId\":\"55\"}]}]}";
    /**
     * Repeated twenty times so that the description overflows two lines at width 300.
     */
    private static final String LONG_DESC = "很长的简介文字".repeat(20);

    private TestServer server;
    private BaseActivity activity;
    private RelativeLayout mother;
    private View more;
    private final Subscriber subscriber = new Subscriber();
    private final List<Integer> events = subscriber.events;

    /** EventBus 2.4 只调用 public 类的 public onEvent. */
    public static class Subscriber {
        final List<Integer> events = new CopyOnWriteArrayList<>();

        public void onEvent(DetailEventBean event) {
            events.add(event.getType());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        RequestUrl.setServer(server.url());
        server.reply("/ad/ipinfo", 200, "{\"netIPsrc\":\"10.0.0.2\",\"countryid\":\"1\",\"provid\":\"2\",\"cityid\":\"3\"}");
        // Cleared before init so that waitFor sees this test's lookup and not a value left by an
        // earlier test.
        Config.ip = null;
        CIBNAd.init("app", "logo", "chn", "proj", "tv-1", "hid");
        assertTrue(TestServer.waitFor(() -> Config.ip != null));
        EventBus.getDefault().register(subscriber);

        // 电视没有触摸屏, 焦点随按键移动
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        mother = new RelativeLayout(activity);
        more = new TextView(activity);
        // Set up before parse; the parser later shows, places and links this view, as the first
        // test asserts.
        more.setTag(R.string.detail_ad_content);
        more.setFocusable(true);
        more.setVisibility(View.GONE);
        mother.addView(more, new RelativeLayout.LayoutParams(100, 40));
        activity.setContentView(mother);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(subscriber);
        LayoutParser2.getLayoutParser2().onDestroy();
        server.stop();
    }

    /**
     * Clears events, queues the ad reply, parses, waits for event 9 and returns the ad view the
     * parser kept.
     */
    private DetailADview parse(String desc, int code, String ads) {
        events.clear();
        server.reply("/ad/adinfos", code, ads);
        LayoutParser2.getLayoutParser2().parse(mother, "{\"director\":\"张三\",\"desc\":\"" + desc + "\"}", LAYOUT, SpringSystem.create());
        assertTrue(TestServer.waitFor(() -> events.contains(9)));
        return LayoutParser2.getLayoutParser2().gudingViewAD;
    }

    @Test
    public void detailBlockWithTextsCutDescriptionAndAdSlot() {
        DetailADview ad = parse(LONG_DESC, 200, "{\"data\":[{\"adId\":\"a1\",\"adSpaceId\":\"55\",\"sourceUrl\":\"" + server.url()
                + "/ad.png\",\"linkUrl\":\"detail?action=open_normal_detail_page&epgId=7&contentId=42\"}]}");
        // The ad request uses the layout's adId 55 as adSpaceId.
        assertEquals("55", server.requests("/ad/adinfos").get(0).getRequestUrl().queryParameter("adSpaceId"));
        // Index 0 is the "more" view, so the title and description are children 1 and 2.
        TextView title = (TextView) mother.getChildAt(1);
        AutoTextViewS desc = (AutoTextViewS) mother.getChildAt(2);
        // Title, then the director value, then the foot.
        assertEquals("导演：张三 等", title.getText().toString());
        assertEquals(title.getId(), ((RelativeLayout.LayoutParams) desc.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        assertEquals(desc.getId(), ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        // The layout width 200 is scaled by getPxOnHDpi.
        assertEquals(DisplayUtils.getPxOnHDpi(200), ad.getLayoutParams().width);

        // 简介 300ms 后填入, 截断为两行并以 "…" 结尾, "更多" 按钮显示在其底部
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(TestServer.waitFor(() -> more.getVisibility() == View.VISIBLE));
        // sizeStr holds the truncated text that is shown.
        assertTrue(desc.sizeStr, desc.sizeStr.endsWith("…"));
        assertEquals(desc.getId(), ((RelativeLayout.LayoutParams) more.getLayoutParams()).getRules()[RelativeLayout.ALIGN_BOTTOM]);
        // Pressing down from "more" moves focus to the ad.
        assertEquals(ad.getId(), more.getNextFocusDownId());

        // 广告填入: 事件 10, 取广告图, 获焦放大, 点击打开广告链接的页面
        LayoutParser2.getLayoutParser2().initAdDate(activity);
        assertTrue(events.contains(10));
        assertTrue(TestServer.waitFor(() -> !server.requests("/ad.png").isEmpty()));
        assertTrue(ad.requestFocus());
        assertEquals(View.VISIBLE, ad.focus.getVisibility());
        // Two seconds of looper time let the focus animation settle at a scale of 1.1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1.1f, ad.getScaleX(), 0.01f);
        ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The click opens the linkUrl, so its path and query values appear in the started intent.
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("detail", opened.getPath());
        assertEquals("42", opened.getQueryParameter("contentId"));
        assertEquals("7", opened.getQueryParameter("epgId"));

        // After onDestroy the old instance drops its ad view and the getter creates a new
        // instance.
        LayoutParser2 old = LayoutParser2.getLayoutParser2();
        old.onDestroy();
        assertNull(old.gudingViewAD);
        assertNotSame(old, LayoutParser2.getLayoutParser2());
    }

    @Test
    public void failedAdHidesTheSlotShortTextKeepsMoreHiddenAndALinklessAdOnlyToasts() {
        // After a 500 reply the slot is hidden, the short text leaves "more" hidden and only event
        // 9 is posted.
        DetailADview ad = parse("短简介", 500, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LayoutParser2.getLayoutParser2().initAdDate(activity);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(Arrays.asList(9), events);

        // An ad with an empty linkUrl only toasts "数据异常" on click and starts no activity.
        ad = parse("短简介", 200, "{\"data\":[{\"adId\":\"a2\",\"adSpaceId\":\"55\",\"linkUrl\":\"\"}]}");
        LayoutParser2.getLayoutParser2().initAdDate(activity);
        ad.performClick();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void autoTextShowsItsPresetText() {
        // The preset text field wins over the desc value.
        LayoutParser2.getLayoutParser2().parse(mother, "{\"desc\":\"简介\"}", "{\"layout\":[{\"data\":[{\"id\":1,\"type\":4,"
                + "\"width\":300,\"textSize\":24,\"colorCode\":\"#CCCCCC\",\"text\":\"预设\",\"titleValueName\":\"desc\"}]}]}", SpringSystem.create());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("预设", ((TextView) mother.getChildAt(1)).getText().toString());
    }
}
