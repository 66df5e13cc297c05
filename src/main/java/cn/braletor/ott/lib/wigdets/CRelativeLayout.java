/*
 * Makes a RelativeLayout that, on its first attach to a window, passes its own width, height,
 * margins and padding through DisplayUtils.getAdaptValue and writes the results back. Which fields
 * exist depends on the parent, so the params are matched by runtime type. Only this container's
 * own values are changed here; its children are not touched.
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

public class CRelativeLayout extends RelativeLayout{
	/**
	 * Guards the one-time adaptation. It is set to false after the first attach whether or not any
	 * branch applied.
	 */
	private boolean firstMeasure = true ;

	public CRelativeLayout(Context context) {
		super(context);
	}

	public CRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onAttachedToWindow() {
		// The adaptation runs before super.onAttachedToWindow, so the container enters its
		// attached state with the adjusted values already set.
		if(firstMeasure){
			ViewGroup.LayoutParams params = super.getLayoutParams() ;
			// The params belong to this layout's parent, not to the RelativeLayout itself. Each
			// cast exposes that parent's margin fields, which are overwritten in place.
			if(params!=null && params instanceof FrameLayout.LayoutParams ){
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)params ;
				layoutParams.width =  DisplayUtils.getAdaptValue(layoutParams.width) ;
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height) ;
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin) ;
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin) ;
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin) ;
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin) ;
				
				// Padding is read from the view, and adapting it here changes the space left for
				// this container's children.
				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), 
						DisplayUtils.getAdaptValue(getPaddingTop()), 
						DisplayUtils.getAdaptValue(getPaddingRight()), 
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				// Handing back the mutated params requests a new layout pass with the adapted
				// values.
				setLayoutParams(layoutParams);
			}else if(params!=null &&params instanceof LinearLayout.LayoutParams ){
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)params ;
				layoutParams.width =  DisplayUtils.getAdaptValue(layoutParams.width) ;
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height) ;
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin) ;
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin) ;
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin) ;
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin) ;
				
				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), 
						DisplayUtils.getAdaptValue(getPaddingTop()), 
						DisplayUtils.getAdaptValue(getPaddingRight()), 
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				setLayoutParams(layoutParams);
			}else if(params!=null && params instanceof RelativeLayout.LayoutParams ){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params ;
				layoutParams.width =  DisplayUtils.getAdaptValue(layoutParams.width) ;
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height) ;
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin) ;
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin) ;
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin) ;
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin) ;
				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), 
						DisplayUtils.getAdaptValue(getPaddingTop()), 
						DisplayUtils.getAdaptValue(getPaddingRight()), 
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				
				setLayoutParams(layoutParams);
			}else if(params!=null && params instanceof AbsoluteLayout.LayoutParams ){
				// AbsoluteLayout.LayoutParams has no margin fields, so only width and height are
				// adapted and its other fields are left as they were.
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)params ;
				layoutParams.width =  DisplayUtils.getAdaptValue(layoutParams.width) ;
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height) ;

				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), 
						DisplayUtils.getAdaptValue(getPaddingTop()), 
						DisplayUtils.getAdaptValue(getPaddingRight()), 
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				
				setLayoutParams(layoutParams);
			}else if(params!=null && params instanceof TableLayout.LayoutParams){
				TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams)params ;
				layoutParams.width =  DisplayUtils.getAdaptValue(layoutParams.width) ;
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height) ;
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin) ;
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin) ;
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin) ;
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin) ;
				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), 
						DisplayUtils.getAdaptValue(getPaddingTop()), 
						DisplayUtils.getAdaptValue(getPaddingRight()), 
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				
				setLayoutParams(layoutParams);
			}
			// The flag is set here, outside every branch, so a layout with null params at first
			// attach keeps its raw values for its whole life.
			firstMeasure = false ;
		}
		// This call comes last in every case, so the superclass's attach logic runs whether or not
		// adaptation happened.
		super.onAttachedToWindow();
	}
	
}
