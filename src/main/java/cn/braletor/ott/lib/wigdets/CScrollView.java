/*
 * Runs each value of this ScrollView's size, margins, padding and scrollbar thickness through
 * DisplayUtils.getAdaptValue the first time the view is attached to a window. It also pads the
 * rectangle a child asks to have shown before the scroll distance is worked out.
 * onAttachedToWindow picks the branch matching the parent's layout params type, rewrites that
 * params object in place, hands it back with setLayoutParams and clears firstMeasure.
 * computeScrollDeltaToGetChildRectOnScreen reads topOffset and bottomOffset, which the two setters
 * may change at any time.
 */
package cn.braletor.ott.lib.wigdets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

public class CScrollView extends ScrollView {

    /**
     * One-shot guard that is never reset. A view detached and reattached keeps its first converted
     * numbers instead of having getAdaptValue applied to them again. The other side is that params
     * supplied later by a new parent are left unconverted.
     */
    private boolean firstMeasure = true;

    /**
     * Pixels added to rect.bottom in computeScrollDeltaToGetChildRectOnScreen. The default is
     * computed once per instance from getPxAdaptValueBaseOnHDpi(100).
     */
    private int topOffset = DisplayUtils.getPxAdaptValueBaseOnHDpi(100);

    /**
     * Pixels taken off rect.top in the same method, with the same default.
     */
    private int bottomOffset = DisplayUtils.getPxAdaptValueBaseOnHDpi(100);

    public CScrollView(Context context) {
        super(context);
    }

    public CScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        if (firstMeasure){
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // FrameLayout, LinearLayout and RelativeLayout params all carry margins, so width,
            // height and all four margins are converted. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // go through getAdaptValue like any other width or height. They only keep their
            // meaning if that helper returns them unchanged.
            if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                // Padding lives on the view, not on the params, so it is converted only inside a
                // matching branch. When the params are null or of another type, the padding stays
                // as inflated.
                setPadding(
                        DisplayUtils.getAdaptValue(getPaddingLeft()),
                        DisplayUtils.getAdaptValue(getPaddingTop()),
                        DisplayUtils.getAdaptValue(getPaddingRight()),
                        DisplayUtils.getAdaptValue(getPaddingBottom())
                );
                setLayoutParams(tParams);
            }else if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams tParams = (LinearLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                setPadding(
                        DisplayUtils.getAdaptValue(getPaddingLeft()),
                        DisplayUtils.getAdaptValue(getPaddingTop()),
                        DisplayUtils.getAdaptValue(getPaddingRight()),
                        DisplayUtils.getAdaptValue(getPaddingBottom())
                );
                setLayoutParams(tParams);
            }else if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                setPadding(
                        DisplayUtils.getAdaptValue(getPaddingLeft()),
                        DisplayUtils.getAdaptValue(getPaddingTop()),
                        DisplayUtils.getAdaptValue(getPaddingRight()),
                        DisplayUtils.getAdaptValue(getPaddingBottom())
                );
                setLayoutParams(tParams);
            }else if (layoutParams != null && layoutParams instanceof AbsoluteLayout.LayoutParams){
                AbsoluteLayout.LayoutParams tParams = (AbsoluteLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                setPadding(
                        DisplayUtils.getAdaptValue(getPaddingLeft()),
                        DisplayUtils.getAdaptValue(getPaddingTop()),
                        DisplayUtils.getAdaptValue(getPaddingRight()),
                        DisplayUtils.getAdaptValue(getPaddingBottom())
                );
                setLayoutParams(tParams);
            }else if (layoutParams != null && layoutParams instanceof TableLayout.LayoutParams){
                TableLayout.LayoutParams tParams = (TableLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                setPadding(
                        DisplayUtils.getAdaptValue(getPaddingLeft()),
                        DisplayUtils.getAdaptValue(getPaddingTop()),
                        DisplayUtils.getAdaptValue(getPaddingRight()),
                        DisplayUtils.getAdaptValue(getPaddingBottom())
                );
                setLayoutParams(tParams);
            }
            firstMeasure = false;

            // This sits outside the type checks, so the scrollbar size is converted on the first
            // attach for any parent, even when the params are null.
            setScrollBarSize(DisplayUtils.getAdaptValue(getScrollBarSize()));
        }
        super.onAttachedToWindow();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stored as raw pixels, without getAdaptValue. It takes effect on the next scroll-delta
     * computation as the amount added to rect.bottom.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Also stored as raw pixels. It is subtracted from rect.top on the next scroll-delta
     * computation.
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    /**
     * ScrollView asks this how far to scroll so that a child rectangle, such as a newly focused
     * child, is visible. Example: rect top 500 and bottom 600 with both offsets at 150 becomes top
     * 350 and bottom 750. super then scrolls until that wider span fits, which leaves up to 150 px
     * of neighbouring content on each side. The caller's Rect is modified in place and keeps the
     * enlarged bounds afterwards.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        rect.bottom += topOffset;
        rect.top -= bottomOffset;
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }
}
