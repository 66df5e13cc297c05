/*
 * Checks the package's smaller custom widgets, one scenario per test, on a shared WidgetHost. The
 * scenarios are design-size scaling, marquee and ellipsis text, Label, LineTextView, DetailADview,
 * CDialog, and the focus behaviour of lists, scroll views and CRecyclerView. Each test builds its
 * views in code, often with attributes from Robolectric.buildAttributeSet, adds them to a plain
 * root layout and shows it. It then reads layout params, padding, private fields by reflection or
 * the draw order. The expected sizes assume 1280x720 design values on a 1920x1080 screen, so most
 * expected numbers are the given value times 1.5.
 */
package cn.braletor.ott.lib.wigdets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.wigdets.autoLabelview.Label;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final WidgetHost host = new WidgetHost();
    private final Activity activity = host.activity;

    @Test
    public void scalingWidgetsScaleDesignSizesOnFirstAttachOnly() throws Exception {
        // Every type listed must have a (Context, AttributeSet) constructor, because each is built
        // by reflection through it.
        Class<?>[] types = {CRelativeLayout.class, CProgressBar.class, CSeekBar.class, CSurfaceView.class, CScrollView.class,
                CHorizontalScrollView.class, CGridView.class, CScrollListView.class, CRecyclerView.class, CTVRecyclerView.class};
        // Padding 20, column width 40 and spacing 8 are design values, which scale to 30, 60 and
        // 12.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "20px")
                .addAttribute(android.R.attr.columnWidth, "40px").addAttribute(android.R.attr.horizontalSpacing, "8px").build();
        LinearLayout root = new LinearLayout(activity);
        List<View> views = new ArrayList<>();
        for (Class<?> type : types) {
            View view = (View) type.getConstructor(Context.class, AttributeSet.class).newInstance(activity, attrs);
            // 100x60 with margins of 10, which scale to 150x90 and 15.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 60);
            params.setMargins(10, 10, 10, 10);
            root.addView(view, params);
            views.add(view);
        }
        host.show(root);
        // Detaching and re-adding the first view attaches it a second time; its params must not
        // scale again to 225x135.
        root.removeView(views.get(0));
        root.addView(views.get(0));
        host.idle(16);
        // 1280x720 design values on a 1920x1080 screen: times 1.5, once.
        for (View view : views) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            String name = view.getClass().getSimpleName();
            assertEquals(name, 150, params.width);
            assertEquals(name, 90, params.height);
            assertEquals(name, 15, params.leftMargin);
            assertEquals(name, 15, params.bottomMargin);
            assertEquals(name, 30, view.getPaddingLeft());
            assertEquals(name, 30, view.getPaddingBottom());
        }
        // Index 6 in types is CGridView.
        CGridView grid = (CGridView) views.get(6);
        assertEquals(60, grid.getRequestedColumnWidth());
        assertEquals(12, grid.getRequestedHorizontalSpacing());
    }

    @Test
    public void marqueeRunsWithoutFocusAfterItsDelayAtTheSetSpeed() {
        AlwaysMarqueeTextView text = new AlwaysMarqueeTextView(activity);
        text.setSingleLine();
        text.setText("走马灯".repeat(200));
        FrameLayout root = new FrameLayout(activity);
        root.addView(text, new FrameLayout.LayoutParams(200, 40));
        host.showVisible(root);
        Object marquee = ReflectionHelpers.getField(text, "mMarquee");
        // Assumes showVisible has already created TextView's private Marquee, and reads its base
        // speed.
        float speed = ReflectionHelpers.getField(marquee, "mPixelsPerMs");
        // A factor of 2 doubles the base speed, while a factor of 0 gives a tenth of it rather
        // than a stopped marquee.
        text.setMarqueeSpeedFactor(2f);
        assertEquals(2 * speed, (float) ReflectionHelpers.getField(marquee, "mPixelsPerMs"), 1e-6);
        text.setMarqueeSpeedFactor(0f);
        assertEquals(0.1f * speed, (float) ReflectionHelpers.getField(marquee, "mPixelsPerMs"), 1e-6);

        // With a 500 ms delay the marquee is still off at 300 ms and running at 600 ms, all while
        // the view has no focus.
        text.setMarqueeDelay(500);
        text.startMarquee();
        host.idle(300);
        assertFalse(WidgetHost.marqueeRunning(text));
        host.idle(300);
        assertTrue(WidgetHost.marqueeRunning(text));
        assertFalse(text.hasFocus());

        text.stopMarquee();
        assertFalse(WidgetHost.marqueeRunning(text));
        // After stopping, the text is ellipsized at the end.
        assertEquals(TextUtils.TruncateAt.END, text.getEllipsize());
    }

    @Test
    public void autoTextIsCutToItsLinesWithEllipsis() {
        AutoTextViewS text = new AutoTextViewS(activity);
        text.setMaxLines(1);
        String intro = "一部关于远方和归途的长篇纪录片".repeat(40);
        // Text is set before the view has a width; the cut seen after show is made once layout
        // gives the width.
        text.setAutoText(intro);
        // Narrower than the reserve: nothing of the text fits.
        AutoTextViewS narrow = new AutoTextViewS(activity);
        narrow.setMaxLines(1);
        narrow.setAutoText(intro);
        FrameLayout root = new FrameLayout(activity);
        root.addView(text, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(narrow, new FrameLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        host.show(root);
        // At 100 px only the ellipsis is left.
        assertEquals("…", narrow.getText().toString());
        String shown = text.getText().toString();
        assertTrue(shown.endsWith("…"));
        // Without its ellipsis, the shown text is a prefix of the input, so the cut only removes
        // characters from the end.
        assertTrue(intro.startsWith(shown.substring(0, shown.length() - 1)));
        // Fits one line and leaves the reserve (120 units, 180 px) for what follows it.
        assertTrue(text.getPaint().measureText(shown) <= 400 - 180);
        assertEquals(1, text.getLineCount());
    }

    @Test
    public void labelReportsFocusAndClick() {
        Label label = new Label(activity, 16, Color.WHITE, false, R.drawable.home_nav_unfocus, true, 10);
        label.setText("动作");
        List<String> events = new ArrayList<>();
        // Each event is logged as the label text plus its kind; the test expects exactly one focus
        // and then one click.
        label.setOnLabelFocusChangeListener((l, hasFocus) -> events.add(l.getText() + (hasFocus ? " focus" : " blur")));
        label.setOnLabelClickListener(l -> events.add(l.getText() + " click"));
        host.show(label);
        // The label's inner frame takes focus, which fires the focus event before the key is
        // pressed.
        label.getFrameLayout().requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_CENTER, 16);
        assertEquals(List.of("动作 focus", "动作 click"), events);

        // The checks below show that 30 becomes the text size and 12 the padding, both in pixels
        // with no 1.5 scaling, and that true shows the cross.
        Label crossed = new Label(activity, 30, Color.WHITE, true, R.drawable.home_nav_unfocus, false, 12);
        TextView text = crossed.findViewById(R.id.tvLabel);
        assertEquals(View.VISIBLE, crossed.findViewById(R.id.ivCross).getVisibility());
        assertEquals(30f, text.getTextSize(), 0.01f);
        assertEquals(12, text.getPaddingLeft());
        assertEquals(12, text.getPaddingBottom());
    }

    @Test
    public void lineTextAdFrameAndDialogWindow() {
        // Although the view is given 20 px of padding, LineTextView still reports a top padding of
        // 0.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "20px").build();
        LineTextView line = new LineTextView(activity, attrs);
        line.setText("单行文字".repeat(100));
        DetailADview ad = new DetailADview(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(line, new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(ad, new LinearLayout.LayoutParams(300, 200));
        host.show(root);
        assertEquals(1, line.getLineCount());
        assertEquals(0, line.getPaddingTop());
        // The view is exactly as tall as its single line of layout.
        assertEquals(line.getLayout().getHeight(), line.getHeight());
        // The focus frame reaches focus_width past each edge of the ad tile.
        assertEquals(-BaseApplication.focus_width, ad.focus.getLeft());
        assertEquals(300 + BaseApplication.focus_width, ad.focus.getRight());
        assertEquals(200 + BaseApplication.focus_width, ad.focus.getBottom());

        // setWindowManager runs after show and sizes the window to the full screen width and 100
        // px more than the screen height.
        CDialog dialog = new CDialog(activity);
        dialog.show();
        dialog.setWindowManager(activity);
        assertEquals(1920, dialog.getWindow().getAttributes().width);
        assertEquals(1080 + 100, dialog.getWindow().getAttributes().height);
    }

    @Test
    public void listsKeepTheirSelectionAcrossFocus() {
        // With one column, the grid moves its selection like a list, so the same check applies to
        // both.
        CGridView grid = new CGridView(activity);
        grid.setNumColumns(1);
        checkSelectionKept(grid);
        checkSelectionKept(new CScrollListView(activity));
    }

    /**
     * Selects item 3, moves focus out to the button and back, and expects the list to return to
     * item 3.
     */
    private void checkSelectionKept(AbsListView list) {
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, List.of("a", "b", "c", "d", "e")));
        Button button = new Button(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, new LinearLayout.LayoutParams(200, 400));
        root.addView(button, new LinearLayout.LayoutParams(100, 40));
        host.show(root);
        list.requestFocus();
        list.setSelection(3);
        host.idle(16);
        // RIGHT leaves the list for the button beside it, and LEFT comes back.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT, 100);
        assertTrue(button.isFocused());
        host.key(KeyEvent.KEYCODE_DPAD_LEFT, 100);
        assertTrue(list.hasFocus());
        assertEquals(3, list.getSelectedItemPosition());
    }

    @Test
    public void scrollViewsKeepRoomAroundTheFocusedChildAndReportTheEnd() {
        CScrollView vertical = new CScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 10; i++) {
            View cell = new View(activity);
            cell.setFocusable(true);
            column.addView(cell, new LinearLayout.LayoutParams(100, 100));
        }
        vertical.addView(column);
        CHorizontalScrollView horizontal = new CHorizontalScrollView(activity);
        View strip = new View(activity);
        // The 900 px content is much wider than the 200 px view, so it can scroll.
        strip.setMinimumWidth(900);
        horizontal.addView(strip);
        int[] ends = {0};
        // Counts end-of-scroll reports: scrolling to 300 gives none, and scrolling to 600 gives
        // exactly one.
        horizontal.setScrollListener(() -> ends[0]++);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(vertical, new LinearLayout.LayoutParams(100, 400));
        root.addView(horizontal, new LinearLayout.LayoutParams(200, 50));
        host.show(root);
        // The extra layout pass measures the view again, but the scroll bar must still be scaled
        // only once.
        horizontal.requestLayout();
        host.idle(16);
        // The scroll bar is scaled once, however often the view is measured.
        assertEquals(Math.round(ViewConfiguration.get(activity).getScaledScrollBarSize() * 1.5f), horizontal.getScrollBarSize());

        // Focus starts on the first 100 px cell; five DOWN presses reach cell 5.
        column.getChildAt(0).requestFocus();
        for (int i = 0; i < 5; i++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN, 300);
        }
        View focused = column.getChildAt(5);
        assertTrue(focused.isFocused());
        // 100 design units (150 px) stay visible below the focused child.
        assertTrue(vertical.getScrollY() + vertical.getHeight() - focused.getBottom() >= 150);

        horizontal.scrollTo(300, 0);
        assertEquals(0, ends[0]);
        horizontal.scrollTo(600, 0);
        assertEquals(1, ends[0]);
    }

    @Test
    public void recyclerDrawsTheFocusedChildLastAndPlacesRows() {
        List<Integer> drawn = new ArrayList<>();
        CRecyclerView rows = new CRecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row logs its adapter position when drawn, so the log records the draw
                // order.
                View row = new View(activity) {
                    @Override
                    public void draw(android.graphics.Canvas canvas) {
                        drawn.add(rows.getChildAdapterPosition(this));
                        super.draw(canvas);
                    }
                };
                row.setFocusable(true);
                row.setLayoutParams(new RecyclerView.LayoutParams(200, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 6; }
        });
        FrameLayout root = new FrameLayout(activity);
        // Height 233 is a design value: 233 * 1.5 = 349.5, which rounds to 350.
        root.addView(rows, new FrameLayout.LayoutParams(200, 233));
        host.show(root);
        assertEquals(350, rows.getHeight());
        // Focuses row 1 and clears the log, so the next frame records only the new draw order.
        rows.getChildAt(1).requestFocus();
        drawn.clear();
        host.idle(16);
        // With four rows in view, the focused row swaps places with the last in the draw order: 0,
        // 1, 2, 3 becomes 0, 3, 2, 1.
        assertEquals(List.of(0, 3, 2, 1), drawn);

        // Rows of 100 in a 350 high list: inside (MID 2), cut off below (DOWN 3), cut off above (UP 1).
        assertEquals(2, rows.setParame(3, rows.getChildAt(0), 0, rows));
        assertEquals(3, rows.setParame(3, rows.getChildAt(3), 0, rows));
        // Scrolling 50 px partly hides row 0 above the top.
        rows.scrollBy(0, 50);
        assertEquals(1, rows.setParame(3, rows.getChildAt(0), 0, rows));
    }
}
