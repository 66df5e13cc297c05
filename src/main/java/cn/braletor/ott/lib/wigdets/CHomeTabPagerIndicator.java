/*
 * A HomeTabPageIndicator that, on its first attach to a window, rewrites its layout width, height,
 * margins and padding through DisplayUtils.getAdaptValue before the superclass attach runs. A
 * per-instance flag limits this to one pass, so detaching and reattaching leaves the adapted
 * values as they are. Which fields are touched depends on the type of layout params the parent
 * assigned.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

public class CHomeTabPagerIndicator extends HomeTabPageIndicator {

    /**
     * Guards the one-time adaptation in onAttachedToWindow, which can run many times over the
     * view's life. Without it, every reattach would pass the already adapted sizes through
     * getAdaptValue again.
     */
    private boolean firstMeasure = true;
    
	public CHomeTabPagerIndicator(Context context) {
		super(context);
	}

	public CHomeTabPagerIndicator(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	public void onAttachedToWindow(){
		// Null params, or a params type not listed below, match no branch, so nothing is adapted
		// for that view.
		if(firstMeasure){
			ViewGroup.LayoutParams params = getLayoutParams();
            // Each branch edits the params object the view already holds, in place. It then sets
            // padding and passes the same object back through setLayoutParams so a layout is
            // requested with the new values.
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
            // Cleared whether or not any branch matched. A view first attached with unhandled
            // params is therefore not adapted on any later attach either.
            firstMeasure = false;
		}
		// Called after the rewrite, so the superclass attach already works with the adapted size
		// and padding.
		super.onAttachedToWindow();
	}

}
