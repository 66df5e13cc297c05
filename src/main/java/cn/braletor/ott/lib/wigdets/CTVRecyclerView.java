/*
 * Runs a TvRecyclerView's padding through DisplayUtils.getAdaptValue in each constructor, and its
 * width, height and margins on the first attach to a window. Padding is handled at construction,
 * so it is converted whatever container the view later joins. onAttachedToWindow converts only
 * margin-carrying params of the listed layout types and then clears firstMeasure so a reattach
 * does not convert again. Params of any other type are left as given.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;

public class CTVRecyclerView extends TvRecyclerView {

    private static final String TAG = "CRecyclerView";

    /**
     * Guards the attach-time conversion of size and margins. It is separate from the padding flag,
     * so the two conversions never interfere.
     */
    private boolean firstMeasure = true;
    /**
     * Field initializers run after the super constructor returns and before the rest of the
     * constructor body. This flag is therefore always true when checked, and the padding block
     * runs exactly once per instance.
     */
    private boolean firstPaddingMeasure = true;

    public CTVRecyclerView(Context context) {
        super(context);
        if (firstPaddingMeasure){
            // By this point the View constructor has applied any XML padding, so these getters
            // return the inflated values that get converted. A constructor that did not call super
            // directly but chained to another constructor would rely on this flag to avoid
            // converting twice.
            setPadding(
                    DisplayUtils.getAdaptValue(getPaddingLeft()),
                    DisplayUtils.getAdaptValue(getPaddingTop()),
                    DisplayUtils.getAdaptValue(getPaddingRight()),
                    DisplayUtils.getAdaptValue(getPaddingBottom())
            );
            firstPaddingMeasure = false;
        }
    }

    public CTVRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (firstPaddingMeasure){
            setPadding(
                    DisplayUtils.getAdaptValue(getPaddingLeft()),
                    DisplayUtils.getAdaptValue(getPaddingTop()),
                    DisplayUtils.getAdaptValue(getPaddingRight()),
                    DisplayUtils.getAdaptValue(getPaddingBottom())
            );
            firstPaddingMeasure = false;
        }
    }

    public CTVRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (firstPaddingMeasure){
            setPadding(
                    DisplayUtils.getAdaptValue(getPaddingLeft()),
                    DisplayUtils.getAdaptValue(getPaddingTop()),
                    DisplayUtils.getAdaptValue(getPaddingRight()),
                    DisplayUtils.getAdaptValue(getPaddingBottom())
            );
            firstPaddingMeasure = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (firstMeasure){
            // Null params skip every branch, yet firstMeasure is still cleared, so size and
            // margins are then never converted.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Each branch converts width, height and the four margins in place and hands the
            // object back through setLayoutParams to request a layout pass. Padding is
            // deliberately left out here because the constructor already converted it; repeating
            // it would apply getAdaptValue twice.
            if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                setLayoutParams(tParams);
            }else if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams tParams = (LinearLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                setLayoutParams(tParams);
            }else if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                setLayoutParams(tParams);
            }else if (layoutParams != null && layoutParams instanceof TableLayout.LayoutParams){
                TableLayout.LayoutParams tParams = (TableLayout.LayoutParams)layoutParams;
                tParams.width = DisplayUtils.getAdaptValue(tParams.width);
                tParams.height = DisplayUtils.getAdaptValue(tParams.height);
                tParams.leftMargin = DisplayUtils.getAdaptValue(tParams.leftMargin);
                tParams.topMargin = DisplayUtils.getAdaptValue(tParams.topMargin);
                tParams.bottomMargin = DisplayUtils.getAdaptValue(tParams.bottomMargin);
                tParams.rightMargin = DisplayUtils.getAdaptValue(tParams.rightMargin);
                setLayoutParams(tParams);
            }
            // Cleared whether or not a branch matched. Unmatched params are not retried on later
            // attaches.
            firstMeasure = false;
        }
        // TvRecyclerView's own attach work starts only after the converted params are in place.
        super.onAttachedToWindow();
    }
}
