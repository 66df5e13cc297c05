/*
 * Runs a SeekBar's width, height, margins and padding through DisplayUtils.getAdaptValue once, on
 * the first attach to a window. onAttachedToWindow chooses a branch by the runtime type of the
 * params the parent assigned, mutates that object, returns it through setLayoutParams so a new
 * layout pass is requested, and then clears firstMeasure. The SeekBar's own progress and touch
 * behaviour are inherited unchanged.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

public class CSeekBar extends SeekBar {

    /**
     * Starts true and is only ever set to false. Without it, every reattach would feed
     * already-converted numbers through getAdaptValue again and keep growing or shrinking the bar.
     */
    private boolean firstMeasure = true;

    public CSeekBar(Context context) {
        super(context);
    }

    public CSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        if (firstMeasure){
            // If the view has no params, every branch is skipped, yet firstMeasure is still
            // cleared below. The values are then never converted for this instance.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The Frame, Linear and Relative branches are identical because each of those params
            // types has margins. The same object is edited and passed back rather than replaced.
            // MATCH_PARENT and WRAP_CONTENT widths or heights are passed to getAdaptValue like
            // ordinary sizes.
            if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                // For an inflated view, getPadding* already returns the XML padding. Converting it
                // here, inside a matched branch, means padding is left alone when no branch
                // applies.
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
                // AbsoluteLayout params carry no margins, and their x and y positions are not
                // touched. Only width, height and padding are converted.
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
            // Cleared whether or not a branch matched, so an unmatched params type is not retried
            // on a later attach.
            firstMeasure = false;
        }
        // The superclass attach logic runs only after the params and padding already hold their
        // converted values.
        super.onAttachedToWindow();
    }
}
