/*
 * A GridView that, the first time it is attached to a window, rewrites its own layout size,
 * margins and padding through DisplayUtils.getAdaptValue, and from API 16 on also its spacing and
 * column width. A per-instance flag keeps this to one pass, so detaching and reattaching the view
 * does not adapt the already adapted values again. Focus handling is tuned for key navigation:
 * while unfocused the grid reports touch mode, and on each focus change it restores, resets or
 * clamps the selected item against the adapter's count.
 */
package cn.braletor.ott.lib.wigdets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;

public class CGridView extends GridView {

    /**
     * Cleared at the end of the first onAttachedToWindow, not in onMeasure. onAttachedToWindow
     * runs again after every detach and reattach, and without this flag each attach would feed the
     * already adapted sizes through getAdaptValue once more.
     */
    private boolean firstMeasure = true;

	public CGridView(Context context) {
		super(context);
	}

	public CGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
    protected void onAttachedToWindow() {
		// Only the parent-specific params types below are handled. Null params or plain
		// ViewGroup.LayoutParams fall through with size, margins and padding untouched, though the
		// spacing step further down still runs.
		if(firstMeasure){
			ViewGroup.LayoutParams params = getLayoutParams();
            // Each branch changes the fields in place on the params object the view already holds.
            // It then sets the padding and hands the same object back through setLayoutParams,
            // which requests a layout with the new values.
            if(params != null && params instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof AbsoluteLayout.LayoutParams){
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof TableLayout.LayoutParams){
                TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }
            // getRequestedHorizontalSpacing, getVerticalSpacing and getRequestedColumnWidth exist
            // only from API 16. The requested values are the XML ones; the computed spacing and
            // column width are still zero before the first measure.
            // This step runs whichever params branch was taken, even when none was.
            if(BaseApplication.currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN){
                // An exception from any of these getters or setters is printed and swallowed. The
                // flag is still cleared and attach goes on, keeping whichever of the three values
                // were already set.
                try {
                    this.setHorizontalSpacing(DisplayUtils.getAdaptValue(getRequestedHorizontalSpacing()));
                    this.setVerticalSpacing(DisplayUtils.getAdaptValue(getVerticalSpacing()));
                    this.setColumnWidth(DisplayUtils.getAdaptValue(getRequestedColumnWidth()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            firstMeasure = false;
		}
		// The super call runs only after the params, padding and spacing have been rewritten, so
		// the framework's attach handling already sees the adapted values.
		super.onAttachedToWindow();
	};
	
	/**
	 * Delegates unchanged; all size adaptation for this grid happens at attach time, not here.
	 */
	@Override
	@SuppressLint({ "NewApi", "NewApi" })
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	
	/**
	 * Reports touch mode whenever the grid does not hold focus, and the real mode only while it
	 * does. Framework code that consults isInTouchMode on this view therefore treats an unfocused
	 * grid as touched, whatever the actual input mode is.
	 */
	@Override
	public boolean isInTouchMode() {
		boolean inTouchMode = false;
		if(!hasFocus()){
			inTouchMode = true;
		}else{
			inTouchMode = super.isInTouchMode();
		}
		return inTouchMode;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Read before super.onFocusChanged, so the position is the one held before the focus
		// change, whatever the superclass then does to the selection.
		int selectedItemPosition = getSelectedItemPosition();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		int count = 0;
		ListAdapter adapter = getAdapter();
		if(adapter != null){
			count = adapter.getCount();
		}
		// Worked cases with an adapter of 10 items: gaining focus at position 4 reselects 4, and
		// gaining focus at position 12 is clamped to 9. INVALID_POSITION selects 0 whether focus
		// is gained or lost. With no adapter, count stays 0 and this first branch never matches.
		if(gainFocus && (selectedItemPosition >= 0 && selectedItemPosition < count)){
			setSelection(selectedItemPosition);
		}else if(selectedItemPosition == INVALID_POSITION){
			setSelection(0);
		}else if(gainFocus && selectedItemPosition >= count){
			setSelection((count-1));
		}
	}
}
