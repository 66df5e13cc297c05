/*
 * Exercises the HomeTabPageIndicatorArch tab strip together with a ViewPager on a WidgetHost.
 * setUp builds a 12-page pager, stacks the strip (400x60) above it, loads 12 text tabs, links the
 * strip to the pager, records tab clicks and shows the layout. The tests then move focus with keys
 * or direct calls and check text colours, tab positions and the pager's current page. The two
 * image tests start a StubServer on stubs/data, point BaseApplication.cdnPicUrl at it, poll until
 * ArchTabAdapter reports the images loaded, and always stop the server in finally.
 */
package cn.braletor.ott.lib.wigdets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.wigdets.viewpager.ViewPager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabStripTest {
    private final WidgetHost host = new WidgetHost();
    private final Activity activity = host.activity;
    private HomeTabPageIndicatorArch strip;
    private ViewPager pager;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        strip = new HomeTabPageIndicatorArch(activity);
        pager = new ViewPager(activity);
        // A bare adapter with 12 empty pages, one per tab, so every tab index is a valid page.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 12; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(strip, new LinearLayout.LayoutParams(400, 60));
        root.addView(pager, new LinearLayout.LayoutParams(400, 300));
        List<NavigationItemBean> tabs = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            NavigationItemBean tab = new NavigationItemBean();
            tab.setName("频道" + i);
            tabs.add(tab);
        }
        // Tabs are loaded before the pager is linked and before show, so the first layout already
        // has all 12.
        strip.setData(tabs);
        strip.setViewPager(pager);
        strip.setTabOnclickListener(position -> clicks.add(position));
        host.show(root);
    }

    /**
     * Assumes the tab at that position is an attached ArchTabViewHolder; any other holder type
     * fails the cast, and no holder throws.
     */
    private TextView tabText(int position) {
        return ((ArchTabViewHolder) strip.findViewHolderForAdapterPosition(position)).text;
    }

    @Test
    public void focusMovesCentresPagesAndClicks() {
        strip.setSelectedPosition(0);
        host.idle(500);
        assertEquals(0, strip.getChildAdapterPosition(strip.getFocusedChild()));
        // Five RIGHT presses from tab 0 land on tab 5 and also switch the pager to page 5.
        for (int i = 0; i < 5; i++) {
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT, 500);
        }
        View focused = strip.getFocusedChild();
        assertEquals(5, strip.getChildAdapterPosition(focused));
        assertEquals(5, pager.getCurrentItem());
        // The focused tab takes the focus colour, and its left neighbour is back to the unfocus
        // colour.
        assertEquals(activity.getColor(R.color.home_tab_focus_color), tabText(5).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.home_tab_unfocus_color), tabText(4).getCurrentTextColor());
        // Tab 5's centre is within 2 px of the strip's centre, so the strip scrolls to keep the
        // focused tab centred.
        assertEquals(strip.getWidth() / 2, (focused.getLeft() + focused.getRight()) / 2, 2);

        // CENTER reports the focused position, 5, to the click listener.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER, 100);
        assertEquals(List.of(5), clicks);
    }

    @Test
    public void selectedMarkAndMoveToPosition() {
        // setSelected turns tab 3 blue without focusing it; cancelSelected gives it the unfocus
        // colour again.
        strip.setSelected(3);
        assertEquals(activity.getColor(R.color.blue), tabText(3).getCurrentTextColor());
        strip.cancelSelected(3);
        assertEquals(activity.getColor(R.color.home_tab_unfocus_color), tabText(3).getCurrentTextColor());

        boolean[] finished = {false};
        // The callback runs once the move is done; after 500 ms tab 3's left edge sits at the
        // strip's left edge.
        strip.moveToPosition(3, () -> finished[0] = true);
        host.idle(500);
        assertTrue(finished[0]);
        assertEquals(0, strip.findViewHolderForAdapterPosition(3).itemView.getLeft());
    }

    @Test
    public void imageTabShowsNormalFocusAndSelectImages() throws Exception {
        StubServer server = StubServer.start(0, new File("stubs/data"));
        try {
            BaseApplication.cdnPicUrl = server.url();
            NavigationItemBean tab = new NavigationItemBean();
            tab.setName("图片");
            // A p1 value of image makes the adapter create a CustomTabViewHolder with three images
            // in place of the text label.
            tab.setActionParams("{\"p1\":\"image\"}");
            tab.setImageParams("{\"image1\":\"ad-splash-1\",\"image2\":\"ad-splash-2\",\"image3\":\"qq-code-01\"}");
            List<NavigationItemBean> tabs = new ArrayList<>();
            tabs.add(tab);
            strip.setData(tabs);
            // Rebinds the strip, which setUp already laid out with 12 text tabs, to the single
            // image tab.
            strip.notifyDataSetChanged();
            host.idle(100);
            CustomTabViewHolder holder = (CustomTabViewHolder) strip.findViewHolderForAdapterPosition(0);
            // Loads finish off the test thread, so the loop sleeps and runs frames, up to 100
            // rounds, until all three images are set.
            for (int i = 0; i < 100 && !(loaded(holder.navImg) && loaded(holder.focus) && loaded(holder.select)); i++) {
                Thread.sleep(20);
                host.idle(50);
            }
            assertTrue(loaded(holder.navImg) && loaded(holder.focus) && loaded(holder.select));
            assertEquals(View.VISIBLE, holder.navImg.getVisibility());
            // Once loaded, the normal image replaces the text label.
            assertEquals(View.GONE, holder.text.getVisibility());
            // qq-code-01 is 160x90: a 60-unit high tab is 160 * 60 / 90 = 106 units wide, 159 px here.
            assertEquals(159, holder.itemView.getWidth());

            // Focus swaps the normal image for the focus image; selecting then shows the select
            // image and hides the focus one.
            strip.setSelectedPosition(0);
            host.idle(500);
            assertEquals(View.VISIBLE, holder.focus.getVisibility());
            assertEquals(View.INVISIBLE, holder.navImg.getVisibility());
            strip.setSelected(0);
            assertEquals(View.VISIBLE, holder.select.getVisibility());
            assertEquals(View.INVISIBLE, holder.focus.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void reboundImageTabDropsTheLateImagesOfItsFormerTab() throws Exception {
        StubServer server = StubServer.start(0, new File("stubs/data"));
        try {
            BaseApplication.cdnPicUrl = server.url();
            List<NavigationItemBean> tabs = new ArrayList<>();
            // The first tab uses one picture for all three slots; the second has no images at all.
            for (String images : new String[] {"{\"image1\":\"pic-1-1\",\"image2\":\"pic-1-1\",\"image3\":\"pic-1-1\"}", "{}"}) {
                NavigationItemBean tab = new NavigationItemBean();
                tab.setName("图片");
                tab.setActionParams("{\"p1\":\"image\"}");
                tab.setImageParams(images);
                tabs.add(tab);
            }
            // A standalone adapter lets the test create and bind holders directly, with no layout
            // in between.
            ArchTabAdapter adapter = new ArchTabAdapter();
            adapter.setData(tabs);
            CustomTabViewHolder reused = (CustomTabViewHolder) adapter.createViewHolder(strip, ArchTabAdapter.custom_viewType);
            // A second holder stays bound to tab 0, so its loaded images show when the downloads
            // have come back.
            CustomTabViewHolder other = (CustomTabViewHolder) adapter.createViewHolder(strip, ArchTabAdapter.custom_viewType);
            adapter.bindViewHolder(reused, 0);
            adapter.bindViewHolder(other, 0);
            // Rebound to the image-less tab before the first tab's downloads come back.
            adapter.bindViewHolder(reused, 1);
            // Width right after the rebind; a late image from tab 0 must not change it.
            int width = reused.itemView.getLayoutParams().width;
            for (int i = 0; i < 100 && !(loaded(other.navImg) && loaded(other.focus) && loaded(other.select)); i++) {
                Thread.sleep(20);
                host.idle(50);
            }
            // Extra frames so any late callback for the reused holder has run before the checks.
            host.idle(100);
            assertTrue(loaded(other.navImg) && loaded(other.focus) && loaded(other.select));
            assertFalse(loaded(reused.navImg) || loaded(reused.focus) || loaded(reused.select));
            assertEquals(width, reused.itemView.getLayoutParams().width);
        } finally {
            server.stop();
        }
    }

    /**
     * Delegates to the adapter's own check of whether an ImageView holds an image.
     */
    private static boolean loaded(ImageView image) {
        return ArchTabAdapter.imageContainsResource(image);
    }
}
