/*
 * Scaling runs in onAttachedToWindow, before the superclass call. A per-instance flag limits it to
 * one pass, because a view can be detached and attached again, and each pass would scale values
 * already scaled.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import cn.braletor.ott.lib.DisplayUtils;

/**
 * TextView that, like the other C widgets, scales its layout size, margins and padding through
 * DisplayUtils.getAdaptValue once, on its first attach to a window.
 */
public class CTextView extends TextView {

    /**
     * Cleared after the first attach even when nothing was scaled, so reattaching, as in a
     * recycled list, never scales a second time.
     */
    private boolean firstMeasure = true;

    public CTextView(Context context) {
        super(context);
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        if (firstMeasure) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Frame, Linear, Relative and Table params are all MarginLayoutParams; AbsoluteLayout
            // params have no margins.
            if (params instanceof ViewGroup.MarginLayoutParams || params instanceof AbsoluteLayout.LayoutParams) {
                // MATCH_PARENT and WRAP_CONTENT are negative constants and go through
                // getAdaptValue like any other size.
                params.width = DisplayUtils.getAdaptValue(params.width);
                params.height = DisplayUtils.getAdaptValue(params.height);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.leftMargin = DisplayUtils.getAdaptValue(margins.leftMargin);
                    margins.topMargin = DisplayUtils.getAdaptValue(margins.topMargin);
                    margins.rightMargin = DisplayUtils.getAdaptValue(margins.rightMargin);
                    margins.bottomMargin = DisplayUtils.getAdaptValue(margins.bottomMargin);
                }
                setPadding(
                        DisplayUtils.getAdaptValue(getPaddingLeft()),
                        DisplayUtils.getAdaptValue(getPaddingTop()),
                        DisplayUtils.getAdaptValue(getPaddingRight()),
                        DisplayUtils.getAdaptValue(getPaddingBottom())
                );
                // Setting the params back makes the new size and margins apply in the next layout
                // pass.
                setLayoutParams(params);
            }
            firstMeasure = false;
        }
        super.onAttachedToWindow();
    }
}
