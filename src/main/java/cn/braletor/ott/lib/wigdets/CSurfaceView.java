/*
 * Runs a SurfaceView's width, height, margins and padding through DisplayUtils.getAdaptValue on
 * its first attach to a window. onAttachedToWindow inspects the params the parent assigned,
 * converts the fields that params type has, and writes them back with setLayoutParams. It then
 * drops firstMeasure so that later attaches keep the numbers from that first pass.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

public class CSurfaceView extends SurfaceView {

    /**
     * Per-instance flag that prevents a second conversion. Detaching and reattaching the surface,
     * for example when it is moved between containers, would otherwise apply getAdaptValue to
     * values that were already converted.
     */
    private boolean firstMeasure = true;

    public CSurfaceView(Context context) {
        super(context);
    }

    public CSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        if (firstMeasure){
            // Null when the view was attached without params. Nothing is converted then, and the
            // flag is still cleared.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The first three branches cover params types with margins: width, height and all four
            // margins are converted in the existing object. Negative special sizes such as
            // MATCH_PARENT (-1) are handed to getAdaptValue too, so their outcome depends entirely
            // on that helper.
            if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                // Padding is taken from the view's current values and converted only in a matched
                // branch. A params type outside these checks leaves the padding as it was.
                setPadding(
                        DisplayUtils.getAdaptValue(getPaddingLeft()),
                        DisplayUtils.getAdaptValue(getPaddingTop()),
                        DisplayUtils.getAdaptValue(getPaddingRight()),
                        DisplayUtils.getAdaptValue(getPaddingBottom())
                );
                // Passing the mutated object back makes the view request a new layout with the
                // converted size.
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
                // This branch converts only width, height and padding, because AbsoluteLayout
                // params have no margin fields; x and y keep their original values.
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
            // Set after the checks regardless of which branch ran, so the conversion is attempted
            // on the first attach only.
            firstMeasure = false;
        }
        super.onAttachedToWindow();
    }
}
