/*
 * Drives MenuView through a WidgetHost in Robolectric: each test builds a fresh menu on the host's
 * activity, gives it Menu items with setData, shows it visible so marquees can run, then advances
 * frames with idle and sends remote keys with key. The assertions read the inner CTVRecyclerView
 * from getRvMenu, including its focused child and view holders, and check listener logs collected
 * in local lists. Order matters within each test. Listeners and the default selection are set
 * before setData, and every check follows an idle long enough for focus, scrolling and spring
 * motion to settle.
 */
package cn.braletor.ott.lib.wigdets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.braletor.ott.bean.Menu;
import cn.braletor.ott.lib.base.R;

@RunWith(RobolectricTestRunner.class)
public class MenuViewTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own host and resumed
     * activity.
     */
    private final WidgetHost host = new WidgetHost();

    @Test
    public void menuSelectsDefaultMovesWithMarqueeAndHandlesEdges() {
        MenuView menu = new MenuView(host.activity);
        List<Integer> selected = new ArrayList<>();
        List<Integer> edgeKeys = new ArrayList<>();
        // Records every selection in order; the assertions compare the whole list, so a duplicate
        // or extra selection fails them.
        menu.setOnItemSelectedListener((parent, itemView, position) -> selected.add(position));
        menu.setOnInBorderKeyEventListener((direction, keyCode, event) -> edgeKeys.add(keyCode));
        // Set before setData so the first layout ends with focus on position 2 rather than 0.
        menu.setDefaultSelection(2);
        List<Menu> menus = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Menu item = new Menu();
            // Each name is repeated 30 times so it overflows its row and the marquee has text to
            // scroll.
            item.setName("菜单" + i + "：一个放不下的很长的名字".repeat(30));
            menus.add(item);
        }
        menu.setData(menus);
        host.showVisible(menu);
        host.idle(1500);
        CTVRecyclerView list = menu.getRvMenu();
        // Focus first lands on item 0; that passing selection is dropped.
        assertEquals(2, list.getChildAdapterPosition(list.getFocusedChild()));
        assertEquals(List.of(2), selected);
        assertTrue(WidgetHost.marqueeRunning(name(list, 2)));

        // One DOWN moves the selection to 3, and the marquee follows it, so only the selected row
        // scrolls.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN, 1500);
        assertEquals(List.of(2, 3), selected);
        assertTrue(WidgetHost.marqueeRunning(name(list, 3)));
        assertFalse(WidgetHost.marqueeRunning(name(list, 2)));

        // DOWN on the last item goes nowhere; each press bounces it 20 units (30 px) down and back.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN, 1000);
        View last = list.getFocusedChild();
        assertEquals(3, list.getChildAdapterPosition(last));
        // A one-element array lets the anonymous listener write to it; it keeps the largest
        // downward offset seen during the bounce.
        double[] lowest = {0};
        ((Spring) last.getTag(R.id.spring_tag)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Translation is sampled on every spring frame, because by the time the key's idle
                // ends the row is back near 0.
                lowest[0] = Math.max(lowest[0], last.getTranslationY());
            }
        });
        host.key(KeyEvent.KEYCODE_DPAD_DOWN, 1000);
        assertEquals(3, list.getChildAdapterPosition(list.getFocusedChild()));
        assertTrue(lowest[0] >= 30);
        // Within half a pixel of rest after 1000 ms, so the spring has settled back.
        assertEquals(0f, last.getTranslationY(), 0.5f);

        // Other edge keys go to the caller's listener.
        host.key(KeyEvent.KEYCODE_DPAD_LEFT, 100);
        // Only LEFT is recorded: the two DOWN presses at the bottom were absorbed by the bounce
        // and not passed to the edge listener.
        assertEquals(List.of(KeyEvent.KEYCODE_DPAD_LEFT), edgeKeys);
        host.key(KeyEvent.KEYCODE_DPAD_UP, 100);
        // At position 3, UP is not an edge key, so it moves focus and selection back to 2.
        assertEquals(List.of(2, 3, 2), selected);
    }

    @Test
    public void onlyTheSelectedEntryIsActivatedAfterScrolling() {
        MenuView menu = new MenuView(host.activity);
        List<Menu> menus = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            Menu item = new Menu();
            item.setName("菜单" + i);
            menus.add(item);
        }
        menu.setData(menus);
        host.showVisible(menu);
        host.idle(1500);
        CTVRecyclerView list = menu.getRvMenu();
        // Jumping to 20 and back to 1 moves rows out of view and back; afterwards exactly one
        // attached child, position 1, may be activated.
        for (int position : new int[] {0, 20, 1}) {
            list.setSelection(position);
            host.idle(1500);
        }
        List<Integer> activated = new ArrayList<>();
        // Only attached children are inspected, because positions scrolled out of view have no
        // view.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isActivated()) {
                activated.add(list.getChildAdapterPosition(list.getChildAt(i)));
            }
        }
        assertEquals(List.of(1), activated);
    }

    @Test
    public void repeatedSetDataLeavesNoScrollListenerBehind() {
        MenuView menu = new MenuView(host.activity);
        CTVRecyclerView list = menu.getRvMenu();
        // Reads RecyclerView's private scroll listener list by reflection; it may be null when no
        // listener was ever added, so null counts as zero.
        List<?> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        int before = listeners == null ? 0 : listeners.size();
        // The default is 20 of 30 items, and focus must end there even after three setData calls.
        menu.setDefaultSelection(20);
        List<Menu> menus = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            Menu item = new Menu();
            item.setName("菜单" + i);
            menus.add(item);
        }
        host.showVisible(menu);
        for (int round = 0; round < 3; round++) {
            // Three setData calls back to back with no idle in between; whatever listener each
            // call adds must be gone once they settle.
            menu.setData(menus);
        }
        host.idle(1500);
        assertEquals(20, list.getChildAdapterPosition(list.getFocusedChild()));
        listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        // The count must equal the one taken before any setData, whatever the menu registered in
        // the meantime.
        assertEquals(before, listeners == null ? 0 : listeners.size());
    }

    /**
     * Returns the name view of the row at an adapter position; this throws NullPointerException if
     * no view holder is attached there.
     */
    private static AlwaysMarqueeTextView name(CTVRecyclerView list, int position) {
        return (AlwaysMarqueeTextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_menu_name);
    }
}
