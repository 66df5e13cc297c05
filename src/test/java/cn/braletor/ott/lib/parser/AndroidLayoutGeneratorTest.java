/*
 * Turns layout XML into a view tree with WigdetParser.parse and AndroidLayoutGenerator.create,
 * attaches it to a Robolectric activity, and checks placement, focus colours, click dispatch,
 * countdown hand-off and data-reference tags. The EventListener stub records each excute call as
 * the name plus its bracketed parameters and collects CountDownTask objects, so clicks and
 * countdowns become plain list entries. setUp points BaseApplication.cdnPicUrl at a TestServer, so
 * image loads show up there as /play requests whose fid names the source. A separate helper parses
 * on a daemon thread so a hang fails instead of blocking.
 */
package cn.braletor.ott.lib.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;

@RunWith(RobolectricTestRunner.class)
public class AndroidLayoutGeneratorTest {
    /**
     * A RelativeLayout with four children. The count text sits right of id 1, the LinearLayout
     * below id 1, and the FrameLayout below id 3, so these ids are references between siblings,
     * not Android ids. onClick values are a method name with an optional argument list. textRef
     * "${count}" and srcRef "$[2].{poster}" are data references that end up as view tags.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<RelativeLayout width=\"-1\" height=\"-1\">\n"
            + "  <TextView id=\"1\" width=\"200\" height=\"60\" focusable=\"true\" text=\"播放\" onClick=\"play(a, b)\"\n"
            + "      textFocusColor=\"#FF0000\" textUnFocusColor=\"#FFFFFF\" backgroundFocusColor=\"#00FF00\" backgroundUnFocusColor=\"#000000\"/>\n"
            + "  <TextView id=\"2\" leftViewId=\"1\" leftMargin=\"20\" width=\"100\" height=\"60\" functionType=\"2\" startTime=\"10\"\n"
            + "      countEndEvent=\"skip(3)\" textRef=\"${count}\"/>\n"
            + "  <LinearLayout id=\"3\" topViewId=\"1\" width=\"400\" height=\"100\" orientation=\"1\" focusable=\"true\" onClick=\"open\">\n"
            + "    <ImageView width=\"80\" height=\"80\" focusFollowParentChange=\"true\" focusSrc=\"f1\" unfocusSrc=\"u1\" srcRef=\"$[2].{poster}\"/>\n"
            + "    <TextView focusFollowParentChange=\"true\" textFocusColor=\"#FF0000\" textColor=\"#888888\"/>\n"
            + "  </LinearLayout>\n"
            + "  <FrameLayout topViewId=\"3\" width=\"400\" height=\"200\">\n"
            + "    <TextView width=\"400\" height=\"200\" focusable=\"true\" functionType=\"1\" singleLine=\"false\" maxLines=\"5\"/>\n"
            + "  </FrameLayout>\n"
            + "</RelativeLayout>\n";

    private final List<String> calls = new ArrayList<>();
    private final List<EventListener.CountDownTask> tasks = new ArrayList<>();
    /**
     * excute joins the name with Arrays.toString of the params: play with a and b becomes "play[a,
     * b]", and a call with no params becomes "open[]".
     */
    private final EventListener listener = new EventListener() {
        @Override
        public void excute(String str, String... params) {
            calls.add(str + Arrays.toString(params));
        }

        @Override
        public void addCountDownTask(CountDownTask task) {
            tasks.add(task);
        }
    };
    private TestServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Set before any layout is built, so image loads started by build go to this server.
        BaseApplication.cdnPicUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private ViewGroup build(String xml) {
        // The root is attached with setContentView so that focus requests and key dispatch run on
        // a tree inside the activity window.
        ViewGroup root = new AndroidLayoutGenerator(activity, listener).create(WigdetParser.parse(xml));
        activity.setContentView(root);
        return root;
    }

    /**
     * Scans every /play request for the given fid value. Image loads may arrive in any order and
     * more than once, so membership is checked, not position.
     */
    private boolean requested(String fid) {
        for (RecordedRequest r : server.requests("/play")) {
            if (fid.equals(r.getRequestUrl().queryParameter("fid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * OK is sent to the view as a full down and up pair of DPAD_CENTER events; the click is
     * expected from this pair.
     */
    private static void ok(View focused) {
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    private static int textColor(View v) {
        return ((TextView) v).getCurrentTextColor();
    }

    private static int background(View v) {
        // Assumes a ColorDrawable background. The roundCorner case in the second test gives a
        // ShapeDrawable instead, which this cast would reject.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void xmlBecomesPlacedViewsThatReactToFocusAndClicks() {
        RelativeLayout root = (RelativeLayout) build(XML);
        assertEquals(4, root.getChildCount());
        TextView play = (TextView) root.getChildAt(0);
        TextView count = (TextView) root.getChildAt(1);
        LinearLayout group = (LinearLayout) root.getChildAt(2);
        TextView longText = (TextView) ((ViewGroup) root.getChildAt(3)).getChildAt(0);

        // 尺寸按屏幕换算, 相邻 id 换成生成的 id 后成为相对规则
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) count.getLayoutParams();
        // Sizes go through DisplayUtils.getPxOnHDpi, so width 100 and margin 20 are compared after
        // the same conversion, not as raw numbers.
        assertEquals(DisplayUtils.getPxOnHDpi(100), lp.width);
        assertEquals(DisplayUtils.getPxOnHDpi(20), lp.leftMargin);
        // leftViewId="1" becomes a RIGHT_OF rule holding the generated id of the first view, so
        // the value equals play.getId(), not 1.
        assertEquals(play.getId(), lp.getRules()[RelativeLayout.RIGHT_OF]);
        assertEquals(play.getId(), ((RelativeLayout.LayoutParams) group.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        assertEquals(group.getId(), ((RelativeLayout.LayoutParams) root.getChildAt(3).getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        // orientation="1" is expected to give VERTICAL.
        assertEquals(LinearLayout.VERTICAL, group.getOrientation());

        // 焦点改变文字与背景颜色
        assertEquals(Color.WHITE, textColor(play));
        assertEquals(Color.BLACK, background(play));
        // Focus switches to the focus colours: #FF0000 text and #00FF00 background read back as
        // Color.RED and Color.GREEN.
        assertTrue(play.requestFocus());
        assertEquals(Color.RED, textColor(play));
        assertEquals(Color.GREEN, background(play));

        // 父控件获焦时, 跟随的子控件换色、换焦点图
        TextView follower = (TextView) group.getChildAt(1);
        ImageView image = (ImageView) group.getChildAt(0);
        // Before focus, the follower shows its plain textColor, #888888 with full alpha, and the
        // image starts with its unfocus source u1.
        assertEquals(0xFF888888, textColor(follower));
        assertTrue(TestServer.waitFor(() -> requested("u1")));
        // Focusing the group takes focus away from play, which restores its white text. The
        // followers then switch: their text turns red and the image requests f1.
        assertTrue(group.requestFocus());
        assertEquals(Color.WHITE, textColor(play));
        assertEquals(Color.RED, textColor(follower));
        assertTrue(TestServer.waitFor(() -> requested("f1")));

        // OK 键调用 onClick 中的方法与参数
        ok(group);
        assertTrue(play.requestFocus());
        ok(play);
        assertEquals(Arrays.asList("open[]", "play[a, b]"), calls);

        // 倒数文本交给监听者
        assertEquals(1, tasks.size());
        assertSame(count, tasks.get(0).timeText);
        assertEquals(10, tasks.get(0).startTime);
        assertEquals("skip", tasks.get(0).methodName);
        assertArrayEquals(new String[]{"3"}, tasks.get(0).params);

        // 长文本可滚动; 数据引用写在 tag 上
        assertTrue(longText.getMovementMethod() instanceof ScrollingMovementMethod);
        assertEquals(5, longText.getMaxLines());
        // Each tag holds the reference split into two parts: "${count}" gives index 0 and key
        // count, and "$[2].{poster}" gives 2 and poster. A view without a textRef has no tag.
        assertArrayEquals(new String[]{"0", "count"}, (String[]) count.getTag(R.id.text_src_ref));
        assertArrayEquals(new String[]{"2", "poster"}, (String[]) image.getTag(R.id.image_src_ref));
        assertNull(play.getTag(R.id.text_src_ref));
    }

    @Test
    public void badValuesForwardReferencesAndBrokenClicksAreDropped() {
        // Invalid values are dropped. Width "12dp" is not a plain number, so it falls back to
        // WRAP_CONTENT while height 40 still converts. rightViewId="2" names a later sibling, so
        // no LEFT_OF rule is added. onClick="bad(" cannot be parsed, so that click records
        // nothing.
        RelativeLayout root = (RelativeLayout) build("<RelativeLayout>"
                + "<TextView id=\"1\" rightViewId=\"2\" width=\"12dp\" height=\"40\" focusable=\"true\" onClick=\"back()\"/>"
                + "<TextView id=\"2\" focusable=\"true\" onClick=\"bad(\" roundCorner=\"true\" backgroundColor=\"#0000FF\"/>"
                + "</RelativeLayout>");
        TextView first = (TextView) root.getChildAt(0);
        TextView second = (TextView) root.getChildAt(1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) first.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.width);
        assertEquals(DisplayUtils.getPxOnHDpi(40), lp.height);
        assertEquals(0, lp.getRules()[RelativeLayout.LEFT_OF]);
        // CENTER_IN_PARENT also stays 0, so a dropped rule is not replaced by centring.
        assertEquals(0, lp.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        // roundCorner together with a backgroundColor yields a ShapeDrawable rather than a
        // ColorDrawable.
        assertTrue(second.getBackground() instanceof ShapeDrawable);

        assertTrue(first.requestFocus());
        ok(first);
        assertTrue(second.requestFocus());
        ok(second);
        // Only back with no arguments reaches the listener; the broken onClick stays silent.
        assertEquals(Arrays.asList("back[]"), calls);
    }

    /** Parses on a daemon thread, so a parse that hangs fails the test after 20 s instead of hanging it. */
    private static cn.braletor.ott.lib.parser.wigdet.ViewGroup parse(String xml) throws Exception {
        // get with a timeout throws TimeoutException if parse never returns. The daemon flag lets
        // the JVM exit even though the stuck thread is left running.
        FutureTask<cn.braletor.ott.lib.parser.wigdet.ViewGroup> task = new FutureTask<>(() -> WigdetParser.parse(xml));
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void unknownTagsAreSkippedAndEmptyInputGivesNoTree() throws Exception {
        // 未知的外层标签与子标签被跳过, 解析不会卡住
        cn.braletor.ott.lib.parser.wigdet.ViewGroup model = parse("<merge>\n<LinearLayout>\n"
                + "  <Button width=\"10\"/><TextView text=\"a\"/>\n</LinearLayout>\n</merge>");
        assertTrue(model instanceof cn.braletor.ott.lib.parser.wigdet.LinearLayout);
        assertEquals(1, model.getChilds().size());
        assertTrue(model.getChilds().get(0) instanceof cn.braletor.ott.lib.parser.wigdet.TextView);
        // Empty input yields null rather than an empty container.
        assertNull(parse(""));
    }

    @Test
    public void containerWithoutChildListBecomesAnEmptyView() {
        // A model FrameLayout built directly, with no child list ever set, still produces an empty
        // FrameLayout instead of failing.
        ViewGroup empty = new AndroidLayoutGenerator(activity, listener).create(new cn.braletor.ott.lib.parser.wigdet.FrameLayout());
        assertTrue(empty instanceof android.widget.FrameLayout);
        assertEquals(0, empty.getChildCount());
    }
}
